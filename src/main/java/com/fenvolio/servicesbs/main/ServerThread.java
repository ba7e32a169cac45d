/*
 * Publishes the service implementations to remote clients over LipeRMI. run builds a CallHandler,
 * registers one implementation object per service interface, binds a Server on Globals.serverPort,
 * and attaches a listener that logs client connects and disconnects. Globals.serverPort must
 * already be set, which Main.parseConnection does before this thread starts. If binding or
 * registration fails, the error is logged and the JVM exits with status 1.
 */
package com.fenvolio.servicesbs.main;

import com.fenvolio.propsand.catalog.BranchService;
import com.fenvolio.propsand.catalog.CategoryService;
import com.fenvolio.propsand.catalog.ClientService;
import com.fenvolio.propsand.catalog.CompanyService;
import com.fenvolio.propsand.catalog.ProductService;
import com.fenvolio.propsand.catalog.ProgramService;
import com.fenvolio.propsand.catalog.RelationshipWrapService;
import com.fenvolio.propsand.catalog.RouteService;
import com.fenvolio.propsand.catalog.RouteVisitService;
import com.fenvolio.propsand.catalog.UnitMService;
import com.fenvolio.propsand.catalog.UserGroupService;
import com.fenvolio.propsand.catalog.UserService;
import com.fenvolio.propsand.services.BsService;
import com.fenvolio.propsand.services.CutService;
import com.fenvolio.propsand.services.InventoryService;
import com.fenvolio.propsand.services.OrderService;
import com.fenvolio.propsand.services.PurchaseOrderService;
import com.fenvolio.propsand.services.SalePaymentService;
import com.fenvolio.propsand.services.SaleService;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.servicesbs.user.BranchServiceImpl;
import com.fenvolio.servicesbs.user.CategoryServiceImpl;
import com.fenvolio.servicesbs.user.ClientServiceImpl;
import com.fenvolio.servicesbs.user.CompanyServiceImpl;
import com.fenvolio.servicesbs.user.ProductServiceImpl;
import com.fenvolio.servicesbs.user.ProgramServiceImpl;
import com.fenvolio.servicesbs.user.RelationshipWrapServiceImpl;
import com.fenvolio.servicesbs.user.RouteServiceImpl;
import com.fenvolio.servicesbs.user.RouteVisitServiceImpl;
import com.fenvolio.servicesbs.user.UnitMServiceImpl;
import com.fenvolio.servicesbs.user.UserGroupServiceImpl;
import com.fenvolio.servicesbs.user.UserServiceImpl;
import com.fenvolio.servicesbs.handlers.CutServiceImpl;
import com.fenvolio.servicesbs.handlers.InventoryServiceImpl;
import com.fenvolio.servicesbs.handlers.OrderServiceImpl;
import com.fenvolio.servicesbs.handlers.PowerOffServiceImpl;
import com.fenvolio.servicesbs.handlers.PurchaseOrderServiceImpl;
import com.fenvolio.servicesbs.handlers.SalePaymentServiceImpl;
import com.fenvolio.servicesbs.handlers.SaleServiceImpl;

import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.lipermi.exception.LipeRMIException;
import net.sf.lipermi.handler.CallHandler;
import net.sf.lipermi.net.IServerListener;
import net.sf.lipermi.net.Server;

public class ServerThread extends Thread {

    /**
     * Holds the bound server for other code to reach; it is null until run creates it.
     */
    public static Server server;

    @Override
    public void run() {
        try {

            // Each implementation below is created once here, so that single instance serves the
            // calls of every connected client for that interface.
            CallHandler callHandler = new CallHandler();

            callHandler.registerGlobal(BranchService.class, new BranchServiceImpl());
            callHandler.registerGlobal(CategoryService.class, new CategoryServiceImpl());
            callHandler.registerGlobal(ClientService.class, new ClientServiceImpl());
            callHandler.registerGlobal(CompanyService.class, new CompanyServiceImpl());
            callHandler.registerGlobal(InventoryService.class, new InventoryServiceImpl());
            callHandler.registerGlobal(OrderService.class, new OrderServiceImpl());
            callHandler.registerGlobal(ProductService.class, new ProductServiceImpl());
            callHandler.registerGlobal(ProgramService.class, new ProgramServiceImpl());
            callHandler.registerGlobal(RelationshipWrapService.class, new RelationshipWrapServiceImpl());
            callHandler.registerGlobal(RouteService.class, new RouteServiceImpl());
            callHandler.registerGlobal(RouteVisitService.class, new RouteVisitServiceImpl());
            callHandler.registerGlobal(SaleService.class, new SaleServiceImpl());
            callHandler.registerGlobal(SalePaymentService.class, new SalePaymentServiceImpl());
            callHandler.registerGlobal(UnitMService.class, new UnitMServiceImpl());
            callHandler.registerGlobal(UserService.class, new UserServiceImpl());
            callHandler.registerGlobal(UserGroupService.class, new UserGroupServiceImpl());
            callHandler.registerGlobal(CutService.class, new CutServiceImpl());
            callHandler.registerGlobal(PurchaseOrderService.class, new PurchaseOrderServiceImpl());
            // Calls to BsService are handled by PowerOffServiceImpl.
            callHandler.registerGlobal(BsService.class, new PowerOffServiceImpl());

            ServerThread.server = new Server();
            // Opens the listening port; a port already in use raises IOException, which the catch
            // below handles.
            ServerThread.server.bind(Globals.serverPort, callHandler);

            ServerThread.server.addServerListener(new IServerListener() {

                @Override
                public void clientDisconnected(Socket socket) {
                    // java.util.logging puts the client's address in place of {0}.
                    Logger.getGlobal().log(Level.INFO, "Client Disconnected: {0}", socket.getInetAddress());
                }

                @Override
                public void clientConnected(Socket socket) {
                    Logger.getGlobal().log(Level.INFO, "Client Connected: {0}", socket.getInetAddress());
                }

            });

            // Reached only after binding and listener registration have both succeeded.
            Logger.getGlobal().log(Level.INFO, "Server Listening:" + Globals.serverPort);
        } catch (LipeRMIException | IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            // Ends the whole JVM, including the backup and maintenance tasks that Main scheduled.
            System.exit(1);
        }
    }

}
