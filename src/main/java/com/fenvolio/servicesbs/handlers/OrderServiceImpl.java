package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsand.services.OrderService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.orders.manager.OrderManager;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.session.Session;
import com.fenvolio.servicesbs.main.Main;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides a set of services to handle orders
 *
 */
public class OrderServiceImpl implements OrderService {

    /**
     * <p> Saves an order in the database with all the details, after that, when the caja
     * is allowed to print, the order and its beverages are printed</p>
     *
     * @param order the order to save
     * @param details a list of <tt>details</tt> from the order that we want to save
     * @param token the session token
     * @return <tt>HashMap</tt> with the following key: id, the id of the order just saved
     *
     * @throws ServerException otherwise
     */
    @Override
    public HashMap saveOrder(PedidoT order, List<PedidoDetT> details, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            OrderManager manager = new OrderManager(session);
            manager.save(order, details);

            Pedido pedido = manager.getPedido();

            //En caso de que la caja tenga autorizada la impresión se manda el pedido
            try {
                if (session.caja.printsOrders()) {
                    //Imprimiendo la cocina
                    try {
                        Main.printerSetup.printOrder(false, true, session.sucursal.getKitchenPrinter(), pedido);
                    } catch (Exception ex) {
                        Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
                    }
                    //Imprimiendo la bebida
                    Bebida bebida = Bebida.findByPedido(pedido);
                    if (bebida != null) {
                        if (manager.usesPrimaryBar()) {
                            Main.printerSetup.printDrink(true, session.sucursal.getPrimaryBarPrinter().intValue(), bebida.getId());
                        }
                        if (manager.usesSecondaryBar()) {
                            Main.printerSetup.printDrink(false, session.sucursal.getSecondaryBarPrinter().intValue(), bebida.getId());
                        }
                        if (manager.usesTertiaryBar()) {
                            Main.printerSetup.printDrinkTicket(false, true, session.sucursal.getTertiaryBarPrinter().intValue(), bebida.getId());
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }

            HashMap result = new HashMap();
            result.put("id", pedido.getId());
            return result;
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

}
