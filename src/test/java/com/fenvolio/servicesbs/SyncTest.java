/*
 * Checks the endpoints that devices pull data from. For each catalog service it inserts two fresh
 * rows, then checks sync after an id, single-row update, version sums and image sync. It then
 * checks date-based sync of sales and payments, the list of credit sales with a balance, and
 * inventory and kardex listings. All data is seeded with SQL and read back over the remote
 * services.
 */
package com.fenvolio.servicesbs;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.catalog.*;
import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsand.services.InventoryService;
import com.fenvolio.propsand.services.SalePaymentService;
import com.fenvolio.propsand.services.SaleService;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class SyncTest extends ServerTest {

    @Test
    void catalogsSyncByIdWindow() throws Exception {
        Object[][] catalogs = {{BranchService.class, "sucursal"}, {CategoryService.class, "categoria"}, {ClientService.class, "cliente"},
            {CompanyService.class, "empresa"}, {ProductService.class, "producto"}, {ProgramService.class, "programa"},
            {RelationshipWrapService.class, "envase_relacion"}, {RouteService.class, "ruta"}, {RouteVisitService.class, "ruta_visita"},
            {UnitMService.class, "unidad_m"}, {UserGroupService.class, "grupo_de_usuario"}, {UserService.class, "usuario"}};
        for (Object[] catalog : catalogs) {
            CatalogService service = remote((Class<? extends CatalogService>) catalog[0]);
            String table = (String) catalog[1];
            // usuario needs distinct usernames, hence UUID(). ruta_visita rows need a route and
            // are synced by route 9000 rather than by id. Every other table accepts an all-default
            // row. Both rows come from one insert, so they are expected to get consecutive ids.
            int first = sql(table.equals("usuario") ? "INSERT INTO usuario (username) VALUES (UUID()), (UUID())"
                    : table.equals("ruta_visita") ? "INSERT INTO ruta_visita (ruta_id) VALUES (9000), (9000)" : "INSERT INTO " + table + " () VALUES (), ()");
            int second = first + 1;
            // The window starts just before first. For example, with first = 5 the call passes 4
            // and must return exactly rows 5 and 6.
            assertEquals(List.of(first, second), ids(service.sync(table.equals("ruta_visita") ? 9000 : first - 1)), table);
            assertEquals(List.of(second), ids(service.update(second, 1)), table);
            // Fresh rows sum to 0.
            assertEquals(0, service.sumVersion(second, 2), table);
            // Versions become 1 for first and 2 for second. So the count argument 1 must give 2,
            // the second row alone, and 2 must give 3, both rows.
            sql("UPDATE " + table + " SET version = id - ? WHERE id IN (?, ?)", first - 1, first, second);
            assertEquals(2, service.sumVersion(second, 1), table);
            assertEquals(3, service.sumVersion(second, 2), table);
            boolean images = List.of("sucursal", "categoria", "producto").contains(table);
            // Only branch, category and product services return an image. All the others return
            // null.
            assertEquals(images, service.syncImage(0) != null, table);
        }
        int group = sql("INSERT INTO grupo_de_usuario () VALUES ()");
        sql("INSERT INTO grupo_de_usuario_programa (grupo_de_usuario_id, programa_id) VALUES (?, 3), (?, 4)", group, group);
        UserGroupService groups = remote(UserGroupService.class);
        assertEquals(2, groups.syncPermission(0, group).size());
        // The expected 7 equals 3 + 4, the two program ids linked above.
        assertEquals(7, groups.sumVersionPermission(group));
    }

    static List<Integer> ids(List rows) {
        // Each row is an Object[] with the id in column 0. Going through Number accepts either
        // Integer or Long.
        return ((List<?>) rows).stream().map(row -> ((Number) ((Object[]) row)[0]).intValue()).toList();
    }

    @Test
    void salesAndPaymentsSyncAfterADate() throws Exception {
        // Two seconds in the past, so the rows inserted next fall after this date.
        Date before = new Date(System.currentTimeMillis() - 2000);
        int credit = sql("INSERT INTO venta (tipo, total, saldo) VALUES ('credito', 9, 5)");
        int paid = sql("INSERT INTO venta (tipo, total, saldo) VALUES ('credito', 9, 0)");
        int payment = sql("INSERT INTO pago (venta_id, monto) VALUES (?, 4)", credit);
        SaleService sales = remote(SaleService.class);
        assertTrue(((List<VentaT>) sales.sync(0, before)).stream().anyMatch(v -> v.getId() == credit));
        List<Integer> owing = ((List<VentaT>) sales.creditSync(0)).stream().map(VentaT::getId).toList();
        // The sale with saldo 5 still owes and is listed. The one with saldo 0 is not.
        assertTrue(owing.contains(credit) && !owing.contains(paid));
        long versions = sales.sumVersion(before);
        sql("UPDATE venta SET version = version + 1 WHERE id = ?", credit);
        // Raising one sale's version by one must raise the sum by exactly one.
        assertEquals(versions + 1, sales.sumVersion(before));
        SalePaymentService payments = remote(SalePaymentService.class);
        assertTrue(((List<PagoT>) payments.sync(0, before)).stream().anyMatch(p -> p.getId() == payment));
        // Only presence is checked for payments.
        assertNotNull(payments.sumVersion(before));
    }

    @Test
    void listsStockAndKardex() throws Exception {
        Seller seller = seller();
        // The product is made at bar 0, with 5 in stock in the seller's new branch.
        int product = product(0, seller.branch(), 5);
        sql("INSERT INTO kardex_ruta (sucursal_id, producto_id, cantidad, existencia) VALUES (?, ?, 5, 5)", seller.branch(), product);
        InventoryService inventory = remote(InventoryService.class);
        // The new branch holds only this product, so the first row is its own. Column 0 holds the
        // product id and column 3 the stock.
        Object[] stock = (Object[]) inventory.inventory(seller.branch(), null).get(0);
        assertEquals(List.of(product, 5), List.of(stock[0], ((Number) stock[3]).intValue()));
        // The overload that takes a product lists its kardex rows, and one was inserted above.
        assertEquals(1, inventory.inventory(seller.branch(), product, null).size());
    }
}
