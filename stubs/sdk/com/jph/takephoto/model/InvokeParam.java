// Stand-in for the TakePhoto library (com.jph.takephoto) class InvokeParam: a TakePhoto call held
// for the permission check in InvokeListener.invoke, and run on target once permitted.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Object[] getArgs() {
        return args;
    }

    public Method getMethod() {
        return method;
    }
}
