// Stand-in for TakePhoto's com.jph.takephoto.model.InvokeParam: one TakePhoto call held back by the proxy.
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

    public Method getMethod() {
        return method;
    }

    public Object invoke() throws Exception {
        return method.invoke(target, args);
    }
}
