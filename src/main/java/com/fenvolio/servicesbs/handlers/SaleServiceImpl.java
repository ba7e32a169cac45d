package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsand.services.SaleService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.alerts.Alerts;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.pricing.PriceResult;
import com.fenvolio.propsbs.sales.SaleManager;
import com.fenvolio.propsbs.session.Session;
import com.fenvolio.propsbs.stock.StockException;
import com.fenvolio.servicesbs.main.Main;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * This class provides a set of services to handle sales
 * 
 */
public class SaleServiceImpl implements SaleService {

    /**
     * <p>Returns a list of sales paged by 100</p>
     * 
     * @param page page to return
     * @param after the date to retrieve the sales
     * 
     * @return a list of SaleT objects
     * @throws ServerException if a problem occurs
     */
    @Override
    public List sync(Integer page, Date after) throws ServerException {
        return NamedQuery.queryList("Venta.trSync", after, NamedQuery.MAX_ROWS, page * NamedQuery.MAX_ROWS);
    }

    @Override
    public Long sumVersion(Date after) throws ServerException {
        try {
            return NamedQuery.queryCount("Venta.trSumVersion", after);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    /**
     * <p>Returns a list of credit sale paged by 100</p>
     * 
     * @param page page to return
     * @return a list of SaleT objects
     * @throws ServerException if a problem occurs
     */
    @Override
    public List creditSync(Integer page) throws ServerException {
        return NamedQuery.queryList("Venta.trCreditSync", NamedQuery.MAX_ROWS, page * NamedQuery.MAX_ROWS);
    }

    /**
     *
     * <p>Returns a amount calculated using the specified productId and price list id</p>
     *
     * @param quantity this only parameter its used for determine if there is a discount when buying
     * the amount specified, if we want just to know a single price we just need to pass the value 1.
     *
     * @param productId id of the product to ask the price
     * @param priceId id of the price list, when it is not found the default price list is used
     * @param token the session token
     *
     * @return a amount calculated using values of the product
     *
     * @throws ServerException when an error occurs
     */
    @Override
    public BigDecimal getPrice(BigDecimal quantity, Integer productId, Integer priceId, Long token) throws ServerException {
        try {
            Producto producto = Producto.find(productId);
            ListaDePrecio priceList = ListaDePrecio.find(priceId);
            if (priceList == null) {
                priceList = ListaDePrecio.findDefault();
            }
            Session session = Main.registry.getSession(token);
            PriceCalculator calculator = new PriceCalculator(true, session);
            PriceResult result = calculator.priceFor(quantity, producto, priceList, session.sucursal);
            return result.getPrice();
        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public HashMap getPriceWithDiscount(Integer productId, Integer priceId, Long token) throws ServerException {
        try {
            Producto producto = Producto.find(productId);
            ListaDePrecio priceList = ListaDePrecio.find(priceId);
            if (priceList == null) {
                priceList = ListaDePrecio.findDefault();
            }
            Session session = Main.registry.getSession(token);
            PriceCalculator calculator = new PriceCalculator(true, session);
            PriceResult result = calculator.priceWithDiscount(producto, priceList, session.sucursal);
            HashMap data = new HashMap();
            data.put("price", result.getPrice());
            data.put("discount", result.getDiscount());
            data.put("quantityDiscount", result.getQuantityDiscount());
            data.put("unitPrice", result.getPrice());
            return data;
        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * <p>It will save a SaleT object to the database, a saleT object represent a sale made in the client,
     * together with its payment and its details.</p>
     *
     * <p>When the caja is allowed to print sales, the sale and its beverages are printed.
     * When the sale cannot be saved an alert is sent and the sale manager is rolled back.</p>
     *
     * @param pay the payment of the sale from the client
     * @param sale a saleT client
     * @param details a list of sale details from the client
     * @param token the session token
     * @return <tt>HashMap</tt> with the following keys: pagoDeVenta, ventaId and nombre
     * @throws ServerException otherwise
     */
    @Override
    public HashMap saveSale(String pay, VentaT sale, List<VentaDetT> details, Long token) throws ServerException {
        Session session = null;
        SaleManager manager = null;
        try {
            session = Main.registry.getSession(token);
            Session managerSession = session;

            if (session.caja.getDelegate() != null) {
                managerSession = Main.registry.getSessionFor(session.caja.getDelegate());
            }
            HashMap result = new HashMap();
            manager = new SaleManager(managerSession);
            result.put("pagoDeVenta", manager.save(pay, sale, details));
            result.put("ventaId", manager.getVenta().getId());
            result.put("nombre", manager.getVenta().getName());

            if (session.caja.printsSales()) {
                //Imprimiendo la venta
                Venta venta = manager.getVenta();
                Main.printerSetup.printSale(true, true, session.sucursal.getSalePrinter(), venta.getAccount().getId(), venta.getId(), venta.getFolio(), venta.getAccount().getDescription());

                //Imprimiendo la bebida
                Bebida bebida = Bebida.findByVenta(manager.getVenta());
                if (bebida != null) {
                    if (manager.usesPrimaryBar() && !manager.isDrinksPrinted()) {
                        Main.printerSetup.printDrink(true, session.sucursal.getPrimaryBarPrinter().intValue(), bebida.getId());
                    }
                    if (manager.usesSecondaryBar() && !manager.isDrinksPrinted()) {
                        Main.printerSetup.printDrink(false, session.sucursal.getSecondaryBarPrinter().intValue(), bebida.getId());
                    }
                    if (manager.usesTertiaryBar() && !manager.isDrinksPrinted()) {
                        Main.printerSetup.printDrinkTicket(false, true, session.sucursal.getTertiaryBarPrinter().intValue(), bebida.getId());
                    }
                }
            }

            return result;
        } catch (BusinessException ex) {
            try {
                Cliente cliente = Cliente.find(sale.getClienteId());
                String msg = ex.getMessage();
                if (ex instanceof StockException) {

                    StockException invException = (StockException) ex;
                    msg = invException.getProduct().getCode()
                            + " " + invException.getProduct().getName()
                            + " (cantidad " + invException.getQuantity() + ")";
                }
                Ruta ruta = null;
                if (sale.getRutaId() != null) {
                    ruta = Ruta.find(sale.getRutaId());
                }
                if (session != null) {
                    Alerts.send("sale", (cliente != null ? cliente.getName() : "") + " no hay existencia ", msg,
                            ruta, session.caja, session.sucursal);
                }
                if (manager != null) {
                    manager.rollback();
                }
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
                throw new ServerException(ex.getMessage());
            } catch (Exception e) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
                throw new ServerException(ex.getMessage());
            }
        }
    }
    
    /**
     * <p>Returns a SaleT object</p>
     *
     * @param saleId id to identify the sale that we want to retrieve
     *
     * @return a SaleT object
     *
     * @throws ServerException when cannot obtain data from the database
     */
    @Override
    public VentaT saleBy(Integer saleId) throws ServerException {
        try {
            return Venta.findTransfer(saleId);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public List getPrices(Long token) throws ServerException {
        try {
            return ListaDePrecioDet.findAll();
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * <p>Returns a <tt>List</tt> of objects type <tt>SaleDetailT</tt> that belongs to
     * the sale specified</p>
     *
     * @param saleId the id of the sale
     * @return a list of SaleDetailT
     *
     * @throws ServerException if an error occurs
     */
    @Override
    public List saleDetailBy(Integer saleId) throws ServerException {
        try {
            return VentaDet.findByVenta(saleId);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public VentaT calcSaleCompostBy(Integer ventaId) throws ServerException {
        try {
            Globals.persistence.transaction((em) -> {
                Venta venta = Venta.find(ventaId);
                venta.setCost(venta.calcCost());
                em.merge(venta);
            });
            return Venta.findTransfer(ventaId);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

}
