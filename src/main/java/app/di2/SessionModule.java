/*
 * Holds a PresenterView given at construction and returns it unchanged through a package-private
 * getter.
 */
package app.di2;

import app.repository.base.PresenterView;

public class SessionModule {

    private PresenterView config;

    public SessionModule(PresenterView config) {
        this.config = config;
    }

    PresenterView getConfig(){
        return config;
    }

}
