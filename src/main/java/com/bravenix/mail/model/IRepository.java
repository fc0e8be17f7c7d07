/*
 * Store contract for entities; only remove declares the checked MessagingException and
 * SQLException.
 */
package com.bravenix.mail.model;

import java.sql.SQLException;

import javax.mail.MessagingException;

public interface IRepository<T> {
    void add(T entity);

    public T get(T entity);

    void remove(T entity) throws MessagingException, SQLException;

    void update(T entity);

}
