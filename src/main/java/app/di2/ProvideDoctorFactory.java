/*
 * Supplies the current Doctor by calling AppModule.getDoctor on every get, repeating its memory,
 * preferences and empty-object lookup each time; the null check cannot fail, since that method
 * always returns an object.
 */
package app.di2;

import com.zd.repository.entity.doctor.Doctor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDoctorFactory implements Factory<Doctor> {
  private final AppModule module;

  public ProvideDoctorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Doctor get() {
    Doctor result = module.getDoctor();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Doctor> create(AppModule module) {
    return new ProvideDoctorFactory(module);
  }
}
