package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.services.CutService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.context.AppPaths;
import com.fenvolio.propsbs.cut.CutManager;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.session.Session;
import com.fenvolio.servicesbs.main.Main;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * This class provides a set of services to make, display and interact with cuts
 * 
 */
public class CutServiceImpl implements CutService {
    @Override
    public void getDB(byte[] file, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            String name = session.caja.getName() + ".db";
            try (FileOutputStream fos = new FileOutputStream(AppPaths.dbDir + name)) {
                fos.write(file);
            } catch (FileNotFoundException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
                throw new ServerException(ex.getMessage());
            } catch (IOException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
                throw new ServerException(ex.getMessage());
            }
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    /**
     * <p>Returns a list with the sales details from the user since the date passed</p>
     *
     * @param start the date to start the calculations
     * @param userId the id of the user
     * @param token the session token to use
     * @return a list with the details of the sales
     * 
     * @throws ServerException when an error occurs at trying to procees the request
     */
    @Override
    public List getDetail(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return CutManager.detailBy(start, Usuario.find(userId), session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * <p>Calculates a cut based in the user and the data stored in the data base.</p>
     * 
     * @param start an start date
     * @param userId the user id of the user that makes the cut
     * @param token the session token
     *
     * @return a list with the aggregated totals
     *
     * @throws ServerException when an error occurs
     */
    @Override
    public List cutTotalBy(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            Usuario user = Usuario.find(userId);
            Sucursal branch = session.sucursal;
            List totals = new ArrayList();
            totals.add(Venta.creditTotalBy(start, user, branch));
            totals.add(Venta.creditDevolutionTotalBy(start, user, branch));
            totals.add(Pago.creditPaymentTotalBy(start, user, branch));
            totals.add(Venta.countedTotalBy(start, user, branch));
            totals.add(Venta.countedDevolutionTotalBy(start, user, branch));
            return totals;
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    /**
     * <p>Returns a list with the credit sales of a user since the date passed.</p>
     * 
     * @param start a date to make the calculations
     * @param userId the id of the user that made the sale
     * @param token session token
     * 
     * @return a list of sales
     * 
     * @throws ServerException if an error occurs
     */
    public List creditBy(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return Venta.creditBy(start, Usuario.find(userId), session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    /**
     * <p>Returns a list with the credit sale devolutions of a user since the date passed.</p>
     * 
     * @param start a date to make the calculations
     * @param userId the id of the user that made the sale
     * @param token session token
     * 
     * @return a list of sale devolutions
     * 
     * @throws ServerException if an error occurs
     */
    public List creditDevolutionBy(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return Venta.creditDevolutionBy(start, Usuario.find(userId), session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    public List creditPaymentBy(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return Pago.creditPaymentBy(start, Usuario.find(userId), session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
     /**
     * <p>Returns a list of counted sales of the user passed in the argument since the date passed</p>
     * 
     * @param start a date to perform the calculations
     * @param userId the user id that we want to know the sales
     * @param token the session token
     * @return a new list of sales
     * @throws ServerException if an error occurs
     */
    @Override
    public List countedBy(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return Venta.countedBy(start, Usuario.find(userId), session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    /**
     * <p>Returns a list of counted sale devolutions of the user passed in the argument since the date passed</p>
     * 
     * @param start a date to perform the calculations
     * @param userId the user id that we want to know the sales
     * @param token the session token
     * @return a new list of sale devolutions
     * @throws ServerException if an error occurs
     */
    @Override
    public List countedDevolutionBy(Date start, Integer userId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return Venta.countedDevolutionBy(start, Usuario.find(userId), session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    @Override
    public void makePartial(BigDecimal quantity, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            new CutManager(session).makeCut(null, null, quantity);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }   
    
    @Override
    public BigDecimal balance(Date start, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return CajaDet.balanceBy(start, session.caja, session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
    @Override
    public List movements(Date start, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            return CajaDet.movementsBy(start, session.caja, session.sucursal);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
}
