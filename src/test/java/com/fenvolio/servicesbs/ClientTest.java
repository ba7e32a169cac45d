/*
 * Exercises ClientService remotely: creating and updating a client, lending bottles, the running
 * balance of a statement, and paying several credit sales with one amount. Data is seeded with raw
 * SQL through the ServerTest helpers, and results are read back from the tables the services
 * write.
 */
package com.fenvolio.servicesbs;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.catalog.ClientService;
import com.fenvolio.propsand.persist.ClienteT;
import com.fenvolio.propsand.persist.EnvaseT;
import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsand.services.SaleService;
import com.fenvolio.propsand.transfer.ClienteDetalleA;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClientTest extends ServerTest {

    final ClientService clients = remote(ClientService.class);

    /** A credit sale made days ago, still owing saldo. */
    static int owed(Seller seller, int client, int daysAgo, int saldo) throws Exception {
        // Total is always 50 whatever saldo is given, and the generated id is returned so payments
        // can point at the sale.
        return sql("INSERT INTO venta (tipo, fecha, total, saldo, cliente_id, sucursal_id, usuario_id) VALUES ('credito', NOW() - INTERVAL ? DAY, 50, ?, ?, ?, ?)",
                daysAgo, saldo, client, seller.branch(), seller.user());
    }

    @Test
    void createsAndUpdatesAClient() throws Exception {
        Seller seller = seller();
        int route = sql("INSERT INTO ruta (name) VALUES ('north')");
        ClienteT client = new ClienteT();
        // An id of -1 marks a new client; save answers with the generated id.
        client.setId(-1);
        client.setNombre("Ana");
        client.setRutaId(route);
        int id = clients.save(client, seller.token());
        // Saving a client with a route also adds the client to that route's visits, and a new
        // client gets status 1 and a country.
        assertEquals(1, number("SELECT COUNT(*) FROM ruta_visita WHERE cliente_id = ? AND ruta_id = ?", id, route));
        assertEquals(1, number("SELECT COUNT(*) FROM cliente WHERE id = ? AND cliente_estatus_id = 1 AND pais_id IS NOT NULL", id));
        // nombre_largo is set outside the service and must come back unchanged after a round trip
        // through clientBy and save.
        sql("UPDATE cliente SET nombre_largo = 'Ana Lopez' WHERE id = ?", id);
        ClienteT read = clients.clientBy(id, seller.token());
        read.setNombre("Ana L");
        assertEquals(id, clients.save(read, seller.token()));
        assertEquals("Ana L Ana Lopez", value("SELECT CONCAT(nombre, ' ', nombre_largo) FROM cliente WHERE id = ?", id));
    }

    @Test
    void recordsBottlesLent() throws Exception {
        Seller seller = seller();
        EnvaseT bottles = new EnvaseT();
        bottles.setClienteId(client());
        bottles.setProductoId(product(0, seller.branch(), 0));
        bottles.setCantidad(new BigDecimal(4));
        clients.save(bottles, seller.token());
        // The service fills user and branch from the token, not from the transfer object.
        assertEquals(4, number("SELECT cantidad FROM envase WHERE cliente_id = ? AND usuario_id = ? AND sucursal_id = ?",
                bottles.getClienteId(), seller.user(), seller.branch()));
    }

    @Test
    void statementRunsTheBalanceOn() throws Exception {
        Seller seller = seller();
        int client = client();
        // A prior debt of 50 from three days ago lies before the statement's one-day window and
        // shows only in the running balance.
        owed(seller, client, 3, 50);
        VentaT sale = SaleTest.sale("credito", client);
        // A credit sale of 3 at 10 with 10 paid: the statement should show 50 + 30 = 80 after the
        // sale, then 80 - 10 = 70 after the payment.
        remote(SaleService.class).saveSale("10", sale, SaleTest.rows(product(0, seller.branch(), 10), 3), seller.token());
        Date now = new Date();
        // The window runs from a day ago to a minute ahead, so the sale just saved falls inside
        // it.
        List<ClienteDetalleA> lines = clients.getDetail(new Date(now.getTime() - 86400000), new Date(now.getTime() + 60000), client, seller.token());
        assertEquals(List.of(80, 70), lines.stream().map(line -> line.getSaldo().intValue()).toList());
    }

    @Test
    void paysDocumentsOldestFirst() throws Exception {
        Seller seller = seller();
        int client = client(), older = owed(seller, client, 2, 30), newer = owed(seller, client, 1, 40);
        // Ids are given newest first, yet 45 pays the older sale's 30 in full and 15 of the newer
        // sale's 40, leaving 25. The returned payment is the one made to the older sale.
        PagoT first = (PagoT) clients.makePaymentToDocs(new BigDecimal(45), new BigDecimal(70), List.of(newer, older), seller.token()).get("payment");
        assertEquals(List.of(older, 30), List.of(first.getVentaId(), first.getMonto().intValue()));
        assertEquals(List.of(0, 25), List.of(number("SELECT saldo FROM venta WHERE id = ?", older), number("SELECT saldo FROM venta WHERE id = ?", newer)));
        // One payment is written per document touched.
        assertEquals(2, number("SELECT COUNT(*) FROM pago WHERE cliente_id = ?", client));
        // The cash takes the amount once, as a single entry of 45.
        assertEquals(45, number("SELECT amount FROM caja_det WHERE caja_id = ?", seller.caja()));
    }
}
