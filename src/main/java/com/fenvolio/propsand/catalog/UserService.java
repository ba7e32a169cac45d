/*
 * Extends the catalog calls with login and session work: reading a user by credentials or by id
 * and token, issuing a token, checking and ending a session, listing what awaits authorization,
 * accepting or rejecting one, and moving a user to another branch.
 */
package com.fenvolio.propsand.catalog;

import com.fenvolio.propsand.persist.UsuarioT;
import com.fenvolio.propsand.services.ServerException;

import java.util.List;

public interface UserService extends CatalogService {

    UsuarioT getUser(String username, String password) throws ServerException;

    void endPreviousSession(Integer userId, Long token) throws ServerException;

    boolean isSessionActive(Integer userId, Long token) throws ServerException;

    Long generateToken(String username, String password) throws ServerException;

    List toAuthorize() throws ServerException;

    void autorization(boolean accept, Integer userId, Integer authorizationId) throws ServerException;

    UsuarioT changeBranch(Integer userId, Integer branchId, Long token) throws ServerException;

    UsuarioT getUser(Integer id, Long token) throws ServerException;
}
