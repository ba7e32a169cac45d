/*
 * Stand-in for the ticket printers, which are devices: each print is logged at INFO with what and where.
 */
package com.fenvolio.propsui.print;

import com.fenvolio.propsbs.persist.Pedido;

import java.util.logging.Logger;

public class PrinterSetup {

    private static final Logger LOGGER = Logger.getLogger(PrinterSetup.class.getName());

    private final String size;

    public PrinterSetup(boolean is60mm, String print, String ticketPrinter, String drinkPrinter, String kitchenPrinter,
            String dessertPrinter, String barcodePrinter) {
        size = is60mm ? "60mm" : "80mm";
    }

    public void printOrder(boolean copy, boolean kitchen, String printer, Pedido pedido) {
        LOGGER.info("print order " + pedido.getId() + " on " + printer + " (" + size + ")");
    }

    public void printDrink(boolean primary, int printer, Integer bebidaId) {
        LOGGER.info("print drink " + bebidaId + " on bar printer " + printer + " (" + size + ")");
    }

    public void printDrinkTicket(boolean copy, boolean ticket, int printer, Integer bebidaId) {
        LOGGER.info("print drink ticket " + bebidaId + " on bar printer " + printer + " (" + size + ")");
    }

    public void printSale(boolean copy, boolean ticket, String printer, Integer clientId, Integer saleId, Integer folio, String description) {
        LOGGER.info("print sale " + saleId + " folio " + folio + " of client " + clientId + " " + description + " on " + printer + " (" + size + ")");
    }
}
