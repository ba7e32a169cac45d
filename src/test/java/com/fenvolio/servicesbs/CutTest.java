/*
 * Checks the cash cut service: totals and document lists by kind of sale, partial cuts, and
 * storing the device's database file. Sales are made through SaleService by sell, so they carry
 * the seller's user and branch.
 */
package com.fenvolio.servicesbs;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsand.services.CutService;
import com.fenvolio.propsand.services.SaleService;
import com.fenvolio.propsand.services.ServerException;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class CutTest extends ServerTest {

    final CutService cut = remote(CutService.class);

    /**
     * Sells one product at price 10 to a new client; devolucion chooses between a sale and a
     * return.
     */
    static void sell(Seller seller, String tipo, boolean devolucion, int product, int quantity, String pay) throws Exception {
        VentaT sale = SaleTest.sale(tipo, client());
        sale.setDevolucion(devolucion);
        remote(SaleService.class).saveSale(pay, sale, SaleTest.rows(product, quantity), seller.token());
    }

    @Test
    void cutsTotalsAndListsByKindOfSale() throws Exception {
        Seller seller = seller();
        int product = product(0, seller.branch(), 100);
        // Starting a second back puts sales made just now inside the inclusive fecha >= start
        // bound.
        Date start = new Date(System.currentTimeMillis() - 1000);
        sell(seller, "credito", false, product, 3, "10");
        sell(seller, "credito", true, product, 1, "");
        sell(seller, "contado", false, product, 2, "20");
        sell(seller, "contado", true, product, 1, "");
        // The five totals are credit 30, credit returns 10, credit payments 10, counted 20 and
        // counted returns 10, in the same order as the lists checked below.
        assertEquals(List.of(30, 10, 10, 20, 10), ((List<?>) cut.cutTotalBy(start, seller.user(), seller.token())).stream()
                .map(total -> ((BigDecimal) total).intValue()).toList());
        for (List<?> documents : List.of(cut.creditBy(start, seller.user(), seller.token()), cut.creditDevolutionBy(start, seller.user(), seller.token()),
                cut.creditPaymentBy(start, seller.user(), seller.token()), cut.countedBy(start, seller.user(), seller.token()),
                cut.countedDevolutionBy(start, seller.user(), seller.token()))) {
            assertEquals(1, documents.size());
        }
        Object[] sold = (Object[]) cut.getDetail(start, seller.user(), seller.token()).get(0);
        // Indexes 3 and 4 hold 5 and 50: the 3 + 2 units of the two plain sales at price 10.
        assertEquals(List.of(5, 50), List.of(((BigDecimal) sold[3]).intValue(), ((BigDecimal) sold[4]).intValue()));
    }

    @Test
    void partialCutTakesCashOut() throws Exception {
        Seller seller = seller();
        Date start = new Date(System.currentTimeMillis() - 1000);
        sell(seller, "contado", false, product(0, seller.branch(), 10), 2, "20");
        // A sale paid 20 less 8 taken out leaves 12, and the movements are the sale's entry and
        // the withdrawal.
        cut.makePartial(new BigDecimal(8), seller.token());
        assertEquals(12, cut.balance(start, seller.token()).intValue());
        assertEquals(2, cut.movements(start, seller.token()).size());
    }

    @Test
    void storesTheDeviceDatabase() throws Exception {
        Seller seller = seller();
        cut.getDB(new byte[]{1, 2, 3}, seller.token());
        // The bytes are written to caja plus the branch id plus .db under HOME.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(HOME.resolve("caja" + seller.branch() + ".db")));
        Seller unwritable = seller();
        // A directory with the file's name makes the write fail, and that failure must surface as
        // ServerException.
        Files.createDirectory(HOME.resolve("caja" + unwritable.branch() + ".db"));
        assertThrows(ServerException.class, () -> cut.getDB(new byte[]{1}, unwritable.token()));
    }
}
