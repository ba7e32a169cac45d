/*
 * Sale calls: a paged sync and a version sum after a date, a paged credit sync, prices for a
 * quantity or with a discount, saving a sale with its rows and a pay string, reading a sale and
 * its rows by id, all prices, and calcSaleCompostBy for a sale id.
 */
package com.fenvolio.propsand.services;

import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface SaleService {

    List sync(Integer page, Date after) throws ServerException;

    Long sumVersion(Date after) throws ServerException;

    List creditSync(Integer page) throws ServerException;

    BigDecimal getPrice(BigDecimal quantity, Integer productId, Integer priceId, Long token) throws ServerException;

    HashMap getPriceWithDiscount(Integer productId, Integer priceId, Long token) throws ServerException;

    HashMap saveSale(String pay, VentaT sale, List<VentaDetT> details, Long token) throws ServerException;

    VentaT saleBy(Integer saleId) throws ServerException;

    List getPrices(Long token) throws ServerException;

    List saleDetailBy(Integer saleId) throws ServerException;

    VentaT calcSaleCompostBy(Integer ventaId) throws ServerException;
}
