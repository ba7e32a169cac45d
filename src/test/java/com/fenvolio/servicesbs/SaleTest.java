/*
 * Checks SaleService and OrderService remotely: list pricing with quantity discounts, and a full
 * sale with stock, payment, cash and tickets. It also covers a refused sale that leaves no trace,
 * sale lookups with recalculated cost, and an order printed on kitchen and bar. The static sale,
 * rows and stock helpers are shared with ClientTest and CutTest. Printing is observed through the
 * printed list, which is cleared before each check that reads it.
 */
package com.fenvolio.servicesbs;

import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.TEN;
import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.catalog.UserService;
import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsand.services.OrderService;
import com.fenvolio.propsand.services.SaleService;
import com.fenvolio.propsand.services.ServerException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SaleTest extends ServerTest {

    final SaleService sales = remote(SaleService.class);

    static VentaT sale(String tipo, Integer client) {
        // Only tipo and client are set; devolucion stays null, which SaleManager treats as a plain
        // sale.
        VentaT sale = new VentaT();
        sale.setTipo(tipo);
        sale.setClienteId(client);
        return sale;
    }

    /** Rows at price 10 of product and quantity pairs. */
    static List<VentaDetT> rows(int... productAndQuantity) {
        List<VentaDetT> rows = new ArrayList<>();
        // The arguments are read two at a time, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last item.
        for (int i = 0; i < productAndQuantity.length; i += 2) {
            VentaDetT row = new VentaDetT();
            row.setProductoId(productAndQuantity[i]);
            row.setCantidad(new BigDecimal(productAndQuantity[i + 1]));
            row.setPrecio(TEN);
            rows.add(row);
        }
        return rows;
    }

    static int stock(int branch, int product) throws Exception {
        // Reads existencia for one branch and product directly from inventario.
        return number("SELECT existencia FROM inventario WHERE sucursal_id = ? AND producto_id = ?", branch, product);
    }

    @Test
    void pricesComeFromTheListLessItsQuantityDiscount() throws Exception {
        Seller seller = seller();
        int product = product(0, seller.branch(), 0), unlisted = product(0, seller.branch(), 0);
        int list = sql("INSERT INTO lista_de_precio (name) VALUES ('wholesale')");
        // The product gets two list lines: the new list sells at 8 with 1 off from 5 units, and
        // list 1 sells at 9.
        sql("INSERT INTO lista_de_precio_det (lista_de_precio_id, producto_id, price, min_quantity, discount) VALUES (?, ?, 8, 5, 1), (1, ?, 9, 5, 1)",
                list, product, product);
        // Below the minimum of 5 the list price of 8 stands; at 5 units the discount of 1 gives 7.
        assertEquals(8, sales.getPrice(ONE, product, list, seller.token()).intValue());
        assertEquals(7, sales.getPrice(new BigDecimal(5), product, list, seller.token()).intValue());
        // With no list given, the expected 9 comes from list 1's line.
        assertEquals(9, sales.getPrice(ONE, product, null, seller.token()).intValue());
        // A product missing from the list falls back to its own price, which the test expects to
        // be 10.
        assertEquals(10, sales.getPrice(ONE, unlisted, list, seller.token()).intValue());
        Map<?, ?> discount = sales.getPriceWithDiscount(product, list, seller.token());
        // The map carries the price, the discount, the minimum quantity and unitPrice; here
        // unitPrice is the undiscounted 8.
        assertEquals(List.of(8, 1, 5, 8), List.of("price", "discount", "quantityDiscount", "unitPrice").stream()
                .map(key -> ((BigDecimal) discount.get(key)).intValue()).toList());
        assertTrue(sales.getPrices(null).size() >= 2);
    }

    @Test
    void savesASaleWithStockPaymentCashAndTickets() throws Exception {
        Seller seller = seller();
        int product = product(1, seller.branch(), 10);
        printed.clear();
        // A credit sale of 2 at 10 with 5 paid gives folio 1 in a new branch, total 20 and saldo
        // 15.
        Map<?, ?> saved = sales.saveSale("5", sale("credito", client()), rows(product, 2), seller.token());
        int venta = (Integer) saved.get("ventaId");
        assertEquals("client", saved.get("nombre"));
        assertEquals(List.of(1, 20, 15), List.of(number("SELECT folio FROM venta WHERE id = ?", venta),
                number("SELECT total FROM venta WHERE id = ?", venta), number("SELECT saldo FROM venta WHERE id = ?", venta)));
        assertEquals(8, stock(seller.branch(), product));
        // The kardex row records the 2 units taken out as -2, with the sale id as reference.
        assertEquals(-2, number("SELECT cantidad FROM kardex_ruta WHERE referencia = ? AND producto_id = ?", venta, product));
        assertEquals(5, number("SELECT monto FROM pago WHERE id = ? AND venta_id = ?", saved.get("pagoDeVenta"), venta));
        // The amount paid also lands in the seller's caja.
        assertEquals(5, number("SELECT amount FROM caja_det WHERE caja_id = ?", seller.caja()));
        // printed::toString shows the captured lines when the check fails.
        assertTrue(printed.stream().anyMatch(line -> line.startsWith("print sale " + venta)), printed::toString);
        assertTrue(printed.stream().anyMatch(line -> line.startsWith("print drink ") && line.contains("bar printer 1")), printed::toString);

        Seller delegate = seller();
        // After the caja is given a delegate, a fresh token for the first seller records sales
        // under the delegate's user.
        sql("UPDATE caja SET delegate_id = ? WHERE id = ?", delegate.user(), seller.caja());
        Long token = remote(UserService.class).generateToken(seller.username(), "secret");
        // The delegate's branch gets a product, and product + 1 assumes it takes the next id.
        product(0, delegate.branch(), 10);
        int delegated = (Integer) sales.saveSale("", sale("contado", client()), rows(product + 1, 1), token).get("ventaId");
        assertEquals(delegate.user(), number("SELECT usuario_id FROM venta WHERE id = ?", delegated));
    }

    @Test
    void refusedSaleAlertsAndLeavesNothing() throws Exception {
        Seller seller = seller();
        int sold = product(0, seller.branch(), 10), missing = product(0, seller.branch(), 10);
        ServerException refused = assertThrows(ServerException.class,
                () -> sales.saveSale("5", sale("contado", client()), rows(sold, 2, missing, 20), seller.token()));
        assertTrue(refused.getMessage().contains("P product (cantidad 20)"), refused.getMessage());
        // The alert survives while the sale's rows are gone, so the alert is kept apart from the
        // refused sale's writes.
        assertEquals(1, number("SELECT COUNT(*) FROM alerta WHERE sucursal_id = ?", seller.branch()));
        for (String table : List.of("venta", "pago", "kardex_ruta", "caja_det")) {
            assertEquals(0, number("SELECT COUNT(*) FROM " + table + " WHERE sucursal_id = ?", seller.branch()), table);
        }
        // The first row's stock is back to 10 as well.
        assertEquals(10, stock(seller.branch(), sold));
        // A sale with no client, refused the same way, adds a second alert.
        assertThrows(ServerException.class, () -> sales.saveSale("", sale("contado", null), rows(missing, 20), seller.token()));
        assertEquals(2, number("SELECT COUNT(*) FROM alerta WHERE sucursal_id = ?", seller.branch()));
    }

    @Test
    void looksUpSalesAndRecalculatesCost() throws Exception {
        Seller seller = seller();
        int product = product(0, seller.branch(), 10);
        int venta = (Integer) sales.saveSale("", sale("contado", client()), rows(product, 3), seller.token()).get("ventaId");
        assertEquals(venta, sales.saleBy(venta).getId());
        assertEquals(3, ((VentaDetT) sales.saleDetailBy(venta).get(0)).getCantidad().intValue());
        // The cost is recomputed from the three units at the product's current cost, expected to
        // total 12.
        assertEquals(12, sales.calcSaleCompostBy(venta).getCost().intValue());
    }

    @Test
    void savesAnOrderAndPrintsKitchenAndBar() throws Exception {
        Seller seller = seller();
        PedidoT order = new PedidoT();
        order.setClienteId(client());
        PedidoDetT row = new PedidoDetT();
        row.setProductoId(product(2, seller.branch(), 0));
        row.setCantidad(ONE);
        row.setPrecio(TEN);
        printed.clear();
        int id = (Integer) remote(OrderService.class).saveOrder(order, List.of(row), seller.token()).get("id");
        // The order's total is its one row of 1 at 10.
        assertEquals(10, number("SELECT total FROM pedido WHERE id = ?", id));
        assertEquals(1, number("SELECT COUNT(*) FROM pedido_det WHERE pedido_id = ?", id));
        assertTrue(printed.stream().anyMatch(line -> line.startsWith("print order " + id + " on kitchen")), printed::toString);
        // The order prints on the kitchen and on bar printer 2.
        assertTrue(printed.stream().anyMatch(line -> line.contains("bar printer 2")), printed::toString);
    }
}
