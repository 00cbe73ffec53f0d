/*
 * Keeps the PresenterView passed to its constructor and hands it back through a package-private
 * getter.
 */
package app.di2;

import app.repository.base.PresenterView;

public class StorageModule {
    private PresenterView config;

    public StorageModule(PresenterView config) {
        this.config = config;
    }

    PresenterView getConfig() {
        return config;
    }
}
