/*
 * Builds a Cliente in memory and writes it in one persistence step. A caller creates the operation
 * around a new or an existing client, fills every field with setData, may call assignRoute, and
 * then calls save. save merges the client, flushes it and, when flagged, inserts the client's
 * route visit row, then returns the client's id. The client and the flag are held between calls,
 * so setData and assignRoute must come before save to take effect.
 */
package com.fenvolio.propsbs.operation;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteEstatus;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;

/**
 * Creates or updates a client.
 */
public class ClientOperation {

    /**
     * The client being edited; em.merge in save works on a managed copy, so this instance stays
     * detached.
     */
    private final Cliente cliente;
    /**
     * False until assignRoute is called; no method resets it.
     */
    private boolean assignRoute;

    public ClientOperation(Session session) {
        this(new Cliente(), session);
    }

    public ClientOperation(Cliente cliente, Session session) {
        this.cliente = cliente;
    }

    /** Sets every field of the client; a null saldo keeps the one it has. */
    public void setData(String nombre, String nombreLargo, String estatus, String calle, String noExterior, String noInterior,
            String referencia, String colonia, String localidad, String codigoPostal, String municipio, String estado,
            CatPais pais, String eMail, String telefono, String rfc, String razonSocial, String nota, String contacto,
            ClienteEstatus clienteEstatus, ListaDePrecio listaDePrecios, Ruta ruta, BigDecimal credito, BigDecimal enganche,
            boolean bloqueado, BigDecimal saldo, BigDecimal latitud, BigDecimal longitud, Integer diaDeVisita, Integer frecuencia,
            Integer ordenDeVisita, BigDecimal descuento, Integer diasDeCredito, boolean facturable) {
        // Each setter takes its argument as given, so any null argument other than saldo clears
        // that field.
        cliente.setNombre(nombre);
        cliente.setNombreLargo(nombreLargo);
        cliente.setEstatus(estatus);
        cliente.setCalle(calle);
        cliente.setNoExterior(noExterior);
        cliente.setNoInterior(noInterior);
        cliente.setReferencia(referencia);
        cliente.setColonia(colonia);
        cliente.setLocalidad(localidad);
        cliente.setCodigoPostal(codigoPostal);
        cliente.setMunicipio(municipio);
        cliente.setEstado(estado);
        cliente.setPais(pais);
        cliente.setEMail(eMail);
        cliente.setTelefono(telefono);
        cliente.setRfc(rfc);
        cliente.setRazonSocial(razonSocial);
        cliente.setNota(nota);
        cliente.setContacto(contacto);
        cliente.setClienteEstatus(clienteEstatus);
        cliente.setListaDePrecios(listaDePrecios);
        cliente.setRuta(ruta);
        cliente.setCredito(credito);
        cliente.setEnganche(enganche);
        cliente.setBloqueado(bloqueado);
        if (saldo != null) {
            cliente.setSaldo(saldo);
        }
        cliente.setLatitud(latitud);
        cliente.setLongitud(longitud);
        cliente.setDiaDeVisita(diaDeVisita);
        cliente.setFrecuencia(frecuencia);
        cliente.setOrdenDeVisita(ordenDeVisita);
        cliente.setDescuento(descuento);
        cliente.setDiasDeCredito(diasDeCredito);
        cliente.setFacturable(facturable);
    }

    /** Adds the client, once saved, to the visits of its route. */
    public void assignRoute() {
        assignRoute = true;
    }

    /**
     * A client with a null id, as from the one-argument constructor, is inserted and gets an
     * identity id. An existing one is updated and its version is checked, so a stale copy fails
     * with an optimistic lock error.
     */
    public Integer save() {
        return Globals.persistence.execute(em -> {
            Cliente saved = em.merge(cliente);
            // The flush writes the client before the native insert below, which takes its
            // cliente_id and visit values from the saved row.
            em.flush();
            if (assignRoute) {
                // Needs the client to have a route, since its id is read; the visit day and order
                // come from the same saved client.
                Globals.persistence.update("INSERT INTO ruta_visita (ruta_id, cliente_id, dia_de_visita, orden_de_visita) VALUES (?1, ?2, ?3, ?4)",
                        saved.getRuta().getId(), saved.getId(), saved.getDiaDeVisita(), saved.getOrdenDeVisita());
            }
            return saved.getId();
        });
    }
}
