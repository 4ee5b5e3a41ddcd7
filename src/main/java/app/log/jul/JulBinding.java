/*
 * Eagerly creates a singleton that holds a JulLoggerFactory, and exposes that factory's fully
 * qualified class name as a constant.
 */
package app.log.jul;

import app.log.LoggerFactory;

public class JulBinding {

    public static final JulBinding INSTANCE = new JulBinding();
    public static String version = "1.6.99";
    public static final String factoryClassName = JulLoggerFactory.class.getName();

    public final LoggerFactory factory;

    public JulBinding() {
        factory = new JulLoggerFactory();
    }

}
