/*
 * Holds the Application and supplies app-wide objects: the current Doctor, a new SelectionState on
 * each call, and a CallStatusRepository built from the repository manager and Gson.
 */
package app.di2;

import android.app.Application;

import app.data.repository.patient.CallStatusRepository;

import com.google.gson.Gson;
import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.memory.ObjectProvider;
import com.zd.repository.sp.ObjectPreference;
import com.zd.yuyidoctor.app.support.SelectionState;

public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application getApplication(){
        return application;
    }

    /**
     * Looks in the in-memory ObjectProvider first, then in preferences read through the
     * application, and finally creates an empty Doctor, so the result is never null; that fallback
     * is not saved back.
     */
    public Doctor getDoctor() {
        Doctor doctor = ObjectProvider.sharedInstance().get(Doctor.class);
        if(doctor == null) {
            doctor = ObjectPreference.getObject(application, Doctor.class);
        }
        if(doctor == null) {
            doctor = new Doctor();
        }
        return doctor;
    }

    public SelectionState provideAppConfig() {
        return new SelectionState();
    }

    public CallStatusRepository provideRepository(RepositoryManager repositoryManager, Gson gson) {
        return new CallStatusRepository(repositoryManager, gson);
    }
}
