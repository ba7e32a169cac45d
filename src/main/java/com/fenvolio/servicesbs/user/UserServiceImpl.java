package com.fenvolio.servicesbs.user;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.catalog.UserService;
import com.fenvolio.propsand.persist.UsuarioT;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.login.LoginManager;
import com.fenvolio.propsbs.persist.Autorizacion;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.servicesbs.handlers.NamedQuery;
import com.fenvolio.servicesbs.main.Main;

import java.util.List;

/**
 * Remote services for users, their sessions and authorizations.
 */
public class UserServiceImpl implements UserService {

    /**
     * <p>Return a list of the users that changed since the version passed in the argument</p>
     *
     * @param version a version of the data
     *
     * @return  return a list of the Usuario objects
     */
    @Override
    public List sync(Integer version) throws ServerException {
        return NamedQuery.queryList("Usuario.trSync", version, NamedQuery.MAX_ROWS);
    }

    @Override
    public Long sumVersion(int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("Usuario.sumVersion", index, size);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public List update(Integer page, Integer userId) throws ServerException {
        return NamedQuery.queryList("Usuario.trUpdate", page, userId);
    }

    @Override
    public List syncImage(Integer version) throws ServerException {
        return null;
    }

    /**
     * <p>It verifies if the users name and password are valid to access the application, if
     * so, it return his information otherwise it throws an exception</p>
     * @param username username of the user that will access the application
     * @param password password of the user that will access the application
     * 
     * @return a UsuarioT object
     * 
     * @throws ServerException if the password does not match or the user cannot be read
     */
    @Override
    public UsuarioT getUser(String username, String password) throws ServerException {
        try {
            LoginManager loginBs = new LoginManager(username);
            if (loginBs.checkPassword(password)) {
                return Usuario.findTransfer(loginBs.getUsuario().getId());
            } else {
                throw new ServerException("incorrect password");
            }
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * <p>Ends any preexisting session for a user.</p>
     *
     * @param userId id of the user to close its previous session
     * @param token, not used
     *
     * @throws ServerException when there is a problem at trying to closing the session
     */
     public void endPreviousSession(Integer userId, Long token) throws ServerException{
        try {
            LoginManager loginBs = new LoginManager(userId);
            loginBs.endSession();
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
    
     /**
      * <p>Verify if a session for the user passed is active</p>
      *
      * @param userId id of the user to verify the session
      * @param token, not used
      *
      * @return <tt>true</tt> if the session is active otherwise return <tt>false</tt>
      *
      * @throws ServerException when the session cannot be verified
      */
     public boolean isSessionActive(Integer userId, Long token) throws ServerException {
        try {
            return new LoginManager(userId).isSessionActive();
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * <p>It verifies if the user's name and password are valid, if so it starts a session and
     * returns the access token to the remote application</p>
     *
     * @param username username and name of the user that will access the application
     * @param password password of the user that will access the application
     * 
     * @return the access token of the session
     *
     * @throws ServerException, in the case the user name is not valid or the password is not correct 
     */
    @Override
    public Long generateToken(String username, String password) throws ServerException {
        try {
            LoginManager loginBs = new LoginManager(username);
            if (loginBs.checkPassword(password)) {
                loginBs.startSession();
                Main.registry.register(loginBs.getUsuario());
                return loginBs.getToken();
            } else {
                throw new ServerException("incorrect password");
            }
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public List toAuthorize() throws ServerException {
        try {
            return Autorizacion.findPending();
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    public void autorization(boolean accept, Integer userId, Integer authorizationId) throws ServerException {
        try {
            LoginManager loginBs = new LoginManager(userId);
            loginBs.authorize(accept, authorizationId);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public UsuarioT changeBranch(Integer userId, Integer branchId, Long token) throws ServerException {
        try {
            LoginManager loginBs = new LoginManager(userId);
            loginBs.changeBranch(Sucursal.find(branchId));
            Main.registry.register(loginBs.getUsuario());
            return Usuario.findTransfer(userId);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    /**
     * <p>Return the user with the id passed</p>
     *
     * @param id, the id of the User object
     * @param token, this value is not used
     *
     * @throws ServerException, when the data cannot be retrieved from the database
     */
    public UsuarioT getUser(Integer id, Long token) throws ServerException {
        try {
            return Usuario.findTransfer(id);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }
}
