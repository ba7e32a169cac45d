/*
 * Maps a client and computes its credit account. movements loads one client's credit sales that
 * are not returns, and its payments on credit sales, for one branch within a date window. It wraps
 * each as a ClientMovement and sorts them by date. balanceAt runs them through accumulate starting
 * from zero.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.ClienteT;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.operation.ClientMovement;

import jakarta.persistence.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Cliente {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String nombre, nombreLargo, estatus, calle, noExterior, noInterior, referencia, colonia, localidad,
            codigoPostal, municipio, estado, eMail, telefono, rfc, razonSocial, nota, contacto;
    @ManyToOne
    private CatPais pais;
    @ManyToOne
    private ClienteEstatus clienteEstatus;
    @ManyToOne
    private ListaDePrecio listaDePrecios;
    @ManyToOne
    private Ruta ruta;
    private BigDecimal credito, enganche, saldo, latitud, longitud, descuento;
    private boolean bloqueado, facturable;
    private Integer diaDeVisita, frecuencia, ordenDeVisita, diasDeCredito;
    /**
     * Optimistic lock column, so merging a stale copy fails.
     */
    @Version
    private Integer version;

    public static Cliente find(Integer id) {
        return Globals.persistence.find(Cliente.class, id);
    }

    public static ClienteT findTransfer(Integer id) {
        return Globals.persistence.find(ClienteT.class, id);
    }

    public String getName() {
        return nombre;
    }

    public String getDescription() {
        // Falls back to nombre when nombreLargo is null.
        return nombreLargo == null ? nombre : nombreLargo;
    }

    /**
     * The client's balance in a branch at a date, counting from a date (null: from its first movement).
     */
    public static BigDecimal balanceAt(Date date, Date from, Cliente client, Sucursal branch) {
        BigDecimal balance = BigDecimal.ZERO;
        // Passes from as the start and date as the end, so movements at the date itself are left
        // out. A sale of 1000 and then a payment of 300 give 0 + 1000 = 1000, then 1000 − 300 =
        // 700.
        for (ClientMovement movement : movements(from, date, client, branch)) {
            balance = movement.accumulate(balance);
        }
        return balance;
    }

    /**
     * The client's credit sales and payments in a branch from start to before end, in date order.
     */
    public static List<ClientMovement> movements(Date start, Date end, Cliente client, Sucursal branch) {
        List<ClientMovement> movements = new ArrayList<>();
        // A null start becomes the epoch so the ?3 bound still applies. The parameters are ?1
        // client, ?2 branch, ?3 start (inclusive) and ?4 end (exclusive).
        Object[] params = {client, branch, start == null ? new Date(0) : start, end};
        String period = " AND x.fecha >= ?3 AND x.fecha < ?4 AND x.cliente = ?1 AND x.sucursal = ?2";
        for (Object sale : Globals.persistence.list("SELECT x FROM Venta x WHERE x.tipo = '" + Venta.CREDIT + "' AND x.devolucion = false" + period, params)) {
            movements.add(new ClientMovement((Venta) sale));
        }
        for (Object payment : Globals.persistence.list("SELECT x FROM Pago x WHERE x.venta.tipo = '" + Venta.CREDIT + "'" + period, params)) {
            movements.add(new ClientMovement((Pago) payment));
        }
        // List.sort is stable, so a sale and a payment with the same fecha keep the sale first.
        movements.sort(Comparator.comparing(ClientMovement::getFecha));
        return movements;
    }
}
