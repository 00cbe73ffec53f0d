/*
 * Holds a PresenterView given at construction and returns it through a package-private getter.
 */
package app.di2;

import app.repository.base.PresenterView;

public class ConfigModule {
    private PresenterView config;

    public ConfigModule(PresenterView config) {
        this.config = config;
    }

    PresenterView getConfig(){
        return config;
    }
}
