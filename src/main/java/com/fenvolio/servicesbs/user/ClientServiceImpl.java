/*
 * Serves client records to remote callers: catalog sync queries, payment of a set of sales,
 * creation and edit of clients, envase registration and an account statement with a running
 * balance. makePaymentToDocs, both save methods and getDetail first resolve the caller's session
 * from Main.registry by sessionID and hand it to the business operations. Where exceptions are
 * caught, only BusinessException is converted to ServerException, except in makePaymentToDocs,
 * which converts any Exception.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.ClientService;
import com.fenvolio.propsand.persist.ClienteT;
import com.fenvolio.propsand.persist.EnvaseT;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsand.transfer.ClienteDetalleA;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteEstatus;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.servicesbs.handlers.NamedQuery;
import com.fenvolio.servicesbs.main.Main;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ClientServiceImpl implements ClientService {

    @Override
    public List sync(Integer syncCode) throws ServerException {
        // The sync code and NamedQuery.MAX_ROWS go to Cliente.trSync; errors from queryList are
        // not caught here.
        return NamedQuery.queryList("Cliente.trSync", syncCode, NamedQuery.MAX_ROWS);
    }
    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("Cliente.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // The BusinessException's message is kept, and its cause is not.
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public List update( Integer clientId,Integer start) throws ServerException {
        return NamedQuery.queryList("Cliente.trUpdate", clientId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // Clients have no image sync, so callers get null rather than an empty list.
        return null;
    }


    /**
     * Pays a set of sales in one PaymentProcess and returns the first resulting payment as a
     * transfer under the key "payment". amount and debt go into a single PaymentLine using the
     * payment form found by PaymentFormCodes.DEFAULT_CODE.
     */
    @Override
    public HashMap makePaymentToDocs(BigDecimal amount, BigDecimal debt, List<Integer> docs, Long sessionID) throws ServerException {
        try{
            // The list is created outside the transaction lambda, which can only capture
            // effectively final locals; the lambda fills it and the process reads it afterwards.
            List<com.fenvolio.propsbs.document.Payable> terms=new ArrayList<com.fenvolio.propsbs.document.Payable>();
            com.fenvolio.propsbs.core.Globals.persistence.transaction(em->{
                // Each id is loaded as a Venta in the order given, and each becomes one payable
                // term.
                for(Integer doc:docs){
                    terms.add(em.find(Venta.class, doc));
                }
            });
            com.fenvolio.propsbs.session.Session localContext= Main.registry.getSession(sessionID);
            com.fenvolio.propsbs.document.PaymentLine payment=new com.fenvolio.propsbs.document.PaymentLine(amount,
                    debt, FormaDePago.byCode(com.fenvolio.propsbs.document.PaymentFormCodes.DEFAULT_CODE));
            com.fenvolio.propsbs.document.process.PaymentProcess process=new com.fenvolio.propsbs.document.process.PaymentProcess(null, true, terms, Arrays.asList(payment), localContext);
            process.execute();
            // The payment list is read only after execute, and its first element is cast to Pago.
            Pago pago=(Pago) process.getPayments().get(0);
            HashMap result=new HashMap();
            result.put("payment", Pago.toTransfer(pago));
            return result;
        }catch (Exception be){
            throw new ServerException(be.getMessage());
        }
    }

    /**
     * Creates a client when the transfer id is null or negative, otherwise edits the stored one;
     * for example id -1 counts as new and id 0 as existing. The result is the Integer returned by
     * ClientOperation.save.
     */
    @Override
    public Integer save(ClienteT client, Long sessionID) throws ServerException {
        try {
            com.fenvolio.propsbs.session.Session localContext= Main.registry.getSession(sessionID);
            com.fenvolio.propsbs.operation.ClientOperation process;
            if(client.getId()==null || client.getId()<0){
                // New clients take their name, address, contact fields, credito and enganche from
                // the transfer, with CatPais.defaultPais() as country, ClienteEstatus.find(1) as
                // status and the route found by the transfer's route id.
                process=new com.fenvolio.propsbs.operation.ClientOperation(localContext);
                process.setData(client.getNombre(),
                        client.getNombreLargo(),
                        client.getEstatus(),
                        client.getCalle(),
                        client.getNoExterior(),
                        client.getNoInterior(),
                        client.getReferencia(),
                        client.getColonia(),
                        client.getLocalidad(), 
                        client.getCodigoPostal(),
                        client.getMunicipio(),
                        client.getEstado(),
                        CatPais.defaultPais(),
                        client.getEMail(),
                        client.getTelefono(),
                        client.getRfc(),
                        null,
                        client.getNota(),
                        null,
                        ClienteEstatus.find(1),
                        null,
                        Ruta.find(client.getRutaId()),
                        client.getCredito(),
                        client.getEnganche(), false, 
                        BigDecimal.ZERO, null, null, null, null, null, null, null, false);
                // assignRoute runs only when the transfer names a route, after setData has set it.
                if(client.getRutaId()!=null){
                    process.assignRoute();
                }
            }else{
                // Edits keep the stored long name, country, RFC, razon social, contact,
                // ClienteEstatus, price list, route, coordinates, visit schedule, discount, credit
                // days and facturable flag. Name, estatus, address, e-mail, phone, note, credito
                // and enganche come from the transfer.
                Cliente current=Cliente.find(client.getId());
                process= new com.fenvolio.propsbs.operation.ClientOperation(current, localContext);
                process.setData(client.getNombre(),
                        current.getNombreLargo(),
                        client.getEstatus(),
                        client.getCalle(),
                        client.getNoExterior(),
                        client.getNoInterior(),
                        client.getReferencia(),
                        client.getColonia(),
                        client.getLocalidad(), 
                        client.getCodigoPostal(),
                        client.getMunicipio(),
                        client.getEstado(),
                        current.getPais(),
                        client.getEMail(),
                        client.getTelefono(),
                        current.getRfc(),
                        current.getRazonSocial(),
                        client.getNota(),
                        current.getContacto(),
                        current.getClienteEstatus(),
                        current.getListaDePrecios(),
                        current.getRuta(),
                        client.getCredito(),
                        client.getEnganche(), false,
                        null, 
                        current.getLatitud(), 
                        current.getLongitud(), 
                        current.getDiaDeVisita(), 
                        current.getFrecuencia(), 
                        current.getOrdenDeVisita(), 
                        current.getDescuento(), 
                        current.getDiasDeCredito(), 
                        current.isFacturable());
            }
            // Both branches share this call, so a BusinessException from setData, assignRoute or
            // save is converted below, while runtime exceptions pass through.
            return process.save();
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }

    }
    
    @Override
    public ClienteT clientBy(Integer clientId, Long sessionID) throws ServerException {
        try {
            // Returns the transfer form that Cliente.findTransfer builds for the id.
            return Cliente.findTransfer(clientId);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }


    @Override
    public void save(EnvaseT bottle, Long sessionID) throws ServerException {
        try {
            com.fenvolio.propsbs.session.Session localContext= Main.registry.getSession(sessionID);
            Producto product=Producto.find(bottle.getProductoId());
            Cliente client=Cliente.find(bottle.getClienteId());
            // Records the quantity and observation for the product and client named in the
            // transfer, with the literal "manual" as third argument and the user and branch taken
            // from the resolved session.
            com.fenvolio.propsbs.operation.envase.EnvaseOperation.register(bottle.getCantidad(),bottle.getObservacion(), "manual", null, product, client, localContext.usuario, localContext.sucursal);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }

    /**
     * Builds the account statement for one client in the session's branch between two dates, with
     * one ClienteDetalleA per movement.
     */
    @Override
    public List getDetail(Date startDate, Date endDate, Integer clientId, Long sessionID) throws ServerException {
        try {
            com.fenvolio.propsbs.session.Session localContext= Main.registry.getSession(sessionID);
            List result=new ArrayList();
            Cliente client=Cliente.find(clientId);
            // The opening balance is taken at the start of startDate's day, while the movement
            // query receives startDate and endDate unchanged.
            BigDecimal initialDebt=Cliente.balanceAt(com.fenvolio.propsbs.util.DateUtil.startOfDay(startDate), null, client, localContext.sucursal);
            List<com.fenvolio.propsbs.operation.ClientMovement> objects=Cliente.movements(startDate, endDate, client, localContext.sucursal);
            // Movements are walked in the order the query returns them. Each accumulate call gets
            // the running balance and returns the next one, so reordering the list changes the
            // balances carried forward.
            for(com.fenvolio.propsbs.operation.ClientMovement obj:objects){
                initialDebt=obj.accumulate(initialDebt);
                // The row copies getSaldo after accumulate has run on that movement.
                result.add(new ClienteDetalleA(obj.getFecha(),
                        obj.getDocumento(),
                        obj.getFolio(),
                        obj.getId(),
                        obj.getConcepto(),
                        obj.getCargo(),
                        obj.getAbono(),
                        obj.getSaldo(),
                        obj.getReferencia(),
                        obj.getCancelado(),
                        obj.getEstatus(),
                        obj.getUsuario(),
                        obj.getSucursal(),
                        obj.getTipo()));
            }
            // With no movements the result is an empty list, not null.
            return result;
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }
    

}
