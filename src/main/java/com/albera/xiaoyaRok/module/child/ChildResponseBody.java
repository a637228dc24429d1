/*
 * Read-only reply bean: JSON parsing fills both fields, and code reads them through the two
 * getters.
 */
package com.albera.xiaoyaRok.module.child;

/**
 * Reply of the child-mode requests: code "OK" on success, model 0 when child mode is on, 1 off.
 */
public class ChildResponseBody {
    private String code;
    private int model;

    public String getCode() {
        return code;
    }

    public int getModel() {
        return model;
    }
}
