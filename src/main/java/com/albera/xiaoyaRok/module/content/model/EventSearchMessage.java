/*
 * Mutable holder for a single search message string, which stays null until set.
 */
package com.albera.xiaoyaRok.module.content.model;

public class EventSearchMessage
{
    private String message;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
