/*
 * Stand-in for LipeRMI, which no registry serves: a small working replacement with only what servicesbs calls.
 */
package net.sf.lipermi.handler;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.lipermi.exception.LipeRMIException;

/**
 * The objects that answer remote calls, one for each remote interface.
 */
public class CallHandler {

    private final Map<String, Object> globals = new ConcurrentHashMap<>();

    public void registerGlobal(Class<?> type, Object object) throws LipeRMIException {
        if (!type.isInstance(object)) {
            throw new LipeRMIException(object.getClass().getName() + " does not implement " + type.getName());
        }
        globals.put(type.getName(), object);
    }

    /** Runs a call on the object registered for the interface; what the method throws is thrown. */
    public Object call(String type, String method, Class<?>[] parameterTypes, Object[] args) throws Throwable {
        Object object = globals.get(type);
        if (object == null) {
            throw new LipeRMIException("no object registered for " + type);
        }
        try {
            return Class.forName(type).getMethod(method, parameterTypes).invoke(object, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
