/*
 * Saves an order together with its rows under a token and returns a HashMap result.
 */
package com.fenvolio.propsand.services;

import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;

import java.util.HashMap;
import java.util.List;

public interface OrderService {

    HashMap saveOrder(PedidoT p, List<PedidoDetT> details, Long token) throws ServerException;
}
