package org.forest.core;

/**
 * Stand-in for the Forest HTTP client's configuration under its old package: hands on to the
 * served Forest (com.dtflys.forest:forest-core), whose annotations (com.dtflys.forest.annotation.*)
 * the client interfaces carry.
 */
public class ForestConfiguration {

    private final com.dtflys.forest.config.ForestConfiguration forest = com.dtflys.forest.config.ForestConfiguration.configuration();

    /** A client for the interface: its annotated methods send their HTTP requests. */
    public <T> T createInstance(Class<T> clientInterface) {
        if (!clientInterface.isInterface()) {
            throw new IllegalArgumentException(clientInterface + " is not an interface");
        }
        return forest.createInstance(clientInterface);
    }
}
