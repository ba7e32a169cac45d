/*
 * Stand-in for LipeRMI, which no registry serves: the device side of the small working replacement in Server.
 */
package net.sf.lipermi.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;

public class Client {

    private final Socket socket;
    private final ObjectOutputStream out;
    private final ObjectInputStream in;

    public Client(String host, int port) throws IOException {
        socket = new Socket(host, port);
        out = new ObjectOutputStream(socket.getOutputStream());
        out.flush();
        in = new ObjectInputStream(socket.getInputStream());
    }

    /** A proxy whose calls run on the object the server registered for the interface. */
    public <T> T getGlobal(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> call(type, method, args)));
    }

    private synchronized Object call(Class<?> type, Method method, Object[] args) throws Throwable {
        out.writeObject(new Object[]{type.getName(), method.getName(), method.getParameterTypes(), args});
        out.reset();
        out.flush();
        Object[] answer = (Object[]) in.readObject();
        if ((Boolean) answer[0]) {
            throw (Throwable) answer[1];
        }
        return answer[1];
    }

    public void close() throws IOException {
        socket.close();
    }
}
