/*
 * Covers login, sessions and authorizations through the remote UserService. Server-side state is
 * checked through Main.registry and the database. Sessions are tracked across a balance query, a
 * branch change and ending the previous session. Authorizations are accepted or rejected, and
 * their status is checked in the table.
 */
package com.fenvolio.servicesbs;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.catalog.UserService;
import com.fenvolio.propsand.services.CutService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.main.Main;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class UserTest extends ServerTest {

    /**
     * This is created for each test instance, after ServerTest has connected device.
     */
    final UserService users = remote(UserService.class);

    @Test
    void logsInAndKeepsTheSession() throws Exception {
        Seller seller = seller();
        assertEquals(seller.username(), users.getUser(seller.username(), "secret").getUsername());
        // A wrong password gives the message "incorrect password". An unknown user, or a token
        // request with a wrong password, only has to throw ServerException.
        assertEquals("incorrect password", assertThrows(ServerException.class, () -> users.getUser(seller.username(), "wrong")).getMessage());
        assertThrows(ServerException.class, () -> users.getUser("nobody", "secret"));
        assertThrows(ServerException.class, () -> users.generateToken(seller.username(), "wrong"));

        sql("INSERT INTO caja_det (caja_id, sucursal_id, fecha, amount) VALUES (?, ?, NOW(), 7)", seller.caja(), seller.branch());
        CutService cut = remote(CutService.class);
        // One caja_det row of 7 dated now gives a balance of 7 since the epoch. compareTo ignores
        // scale, so 7.00 also passes.
        assertEquals(0, new BigDecimal(7).compareTo(cut.balance(new Date(0), seller.token())));
        // 12345 matches no issued token, so the call is refused as "invalid session".
        assertEquals("invalid session", assertThrows(ServerException.class, () -> cut.balance(new Date(0), 12345L)).getMessage());

        int branch = sql("INSERT INTO sucursal (name) VALUES ('other')");
        assertEquals(branch, users.changeBranch(seller.user(), branch, null).getSucursalId());
        // The branch change reaches the live session as well as the user row.
        assertEquals(branch, Main.registry.getSession(seller.token()).sucursal.getId());
        assertEquals(seller.username(), users.getUser(seller.user(), null).getUsername());

        assertTrue(users.isSessionActive(seller.user(), null));
        users.endPreviousSession(seller.user(), null);
        assertFalse(users.isSessionActive(seller.user(), null));
        // Once the previous session has ended, the token it was issued under is refused.
        assertThrows(ServerException.class, () -> cut.balance(new Date(0), seller.token()));
    }

    @Test
    void acceptsAndRejectsAuthorizations() throws Exception {
        Seller seller = seller();
        int accepted = sql("INSERT INTO autorizacion (descripcion, usuario_id) VALUES ('discount', ?)", seller.user());
        int rejected = sql("INSERT INTO autorizacion (descripcion, usuario_id) VALUES ('refund', ?)", seller.user());
        assertTrue(pending().containsAll(List.of(accepted, rejected)));
        users.autorization(true, seller.user(), accepted);
        users.autorization(false, seller.user(), rejected);
        // Accepting sets status "A" and rejecting sets "R". Either way the row leaves the pending
        // list.
        assertEquals("A", value("SELECT estatus FROM autorizacion WHERE id = ?", accepted));
        assertEquals("R", value("SELECT estatus FROM autorizacion WHERE id = ?", rejected));
        assertFalse(pending().contains(accepted) || pending().contains(rejected));
    }

    List<Object> pending() throws Exception {
        // Column 0 of each pending row holds the authorization id.
        return ((List<?>) users.toAuthorize()).stream().map(row -> ((Object[]) row)[0]).toList();
    }
}
