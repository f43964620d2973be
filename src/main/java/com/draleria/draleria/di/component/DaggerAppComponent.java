/*
 * Wires the app's object graph: a builder takes the App and builds a root component that holds
 * app-wide singletons (preferences and billing), and injection requests for MainActivity and three
 * fragments are served by subcomponents that fill each target's fields. The root hands App a
 * dispatching injector whose map knows only MainActivity. The MainActivity subcomponent hands the
 * activity and every fragment its own injector, which maps MainActivity plus the splash, lessons
 * and languages fragments. Fragment subcomponents read the root's providers directly, so one Prefs
 * and one BillingProvider are shared by all screens, while Connectivity and view-model factories
 * are built anew for each injection.
 */
package com.draleria.draleria.di.component;

import android.app.Application;

import com.google.common.collect.ImmutableMap;
import com.draleria.draleria.App;
import com.draleria.draleria.di.module.AppModule_MainActivityInjector.MainActivitySubcomponent;
import com.draleria.draleria.di.module.BaseActivityModule_InjectLanguages$app_learnhebRelease.LanguagesFragmentSubcomponent;
import com.draleria.draleria.di.module.BaseActivityModule_InjectLessons$app_learnhebRelease.LessonsFragmentSubcomponent;
import com.draleria.draleria.di.module.BaseActivityModule_InjectSplash$app_learnhebRelease.SplashFragmentSubcomponent;
import com.draleria.draleria.di.module.DataModule;
import com.draleria.draleria.di.module.DataModule_ProvidePrefsFactory;
import com.draleria.draleria.network.billing.BillingProvider;
import com.draleria.draleria.network.billing.BillingProvider_Factory;
import com.draleria.draleria.persistence.prefs.Prefs;
import com.draleria.draleria.persistence.prefs.PrefsImpl;
import com.draleria.draleria.persistence.prefs.PrefsImpl_Factory;
import com.draleria.draleria.ui.MainActivity;
import com.draleria.draleria.ui.MainActivity_MembersInjector;
import com.draleria.draleria.ui.base.BaseFragment_MembersInjector;
import com.draleria.draleria.ui.languages.view.LanguagesFragment;
import com.draleria.draleria.ui.languages.view.LanguagesFragment_MembersInjector;
import com.draleria.draleria.ui.languages.viewmodel.LanguagesViewModelFactory;
import com.draleria.draleria.ui.lessons.view.LessonsFragment;
import com.draleria.draleria.ui.lessons.view.LessonsFragment_MembersInjector;
import com.draleria.draleria.ui.lessons.viewmodel.LessonsViewModelFactory;
import com.draleria.draleria.ui.splash.view.SplashFragment;
import com.draleria.draleria.ui.splash.view.SplashFragment_MembersInjector;
import com.draleria.draleria.ui.splash.viewmodel.SplashViewModelFactory;
import com.draleria.draleria.utils.Connectivity;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds no state and cannot be instantiated; builder() is the only entry point.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new builder, and each build() yields an independent graph with its own
   * singleton instances.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    private App application;

    @Override
    public Builder application(App application) {
      // A null App fails here at once with a NullPointerException rather than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Calling build() without first calling application() throws IllegalStateException, naming
      // App as the missing requirement.
      Preconditions.checkBuilderRequirement(application, App.class);
      return new AppComponentImpl(new DataModule(), application);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    /**
     * Inside the anonymous providers below, this refers to the Provider itself, so this field is
     * what lets them reach the component.
     */
    private final AppComponentImpl appComponentImpl = this;
    /**
     * Kept as a plain reference because Connectivity and LessonsViewModelFactory take the App
     * directly rather than through a provider.
     */
    private final App application;
    /**
     * These provider fields are assigned once by initialize(), called from the constructor; they
     * stay null until then.
     */
    private Provider<App> applicationProvider;
    private Provider<Application> provideApplicationProvider;
    private Provider<PrefsImpl> prefsImplProvider;
    private Provider<Prefs> providePrefsProvider;
    private Provider<BillingProvider> billingProvider;
    /**
     * Not cached: every get() builds a new factory, and every factory builds a new subcomponent
     * per activity instance.
     */
    private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
    private AppComponentImpl(DataModule dataModuleParam, App applicationParam) {
      this.application = applicationParam;
      // Must run before any inject() call, because every injection path reads the providers set
      // here.
      initialize(dataModuleParam, applicationParam);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The raw cast is needed because a Provider of MainActivitySubcomponent.Factory is not a
      // subtype of a Provider of AndroidInjector.Factory under Java's invariant generics. Only
      // MainActivity is mapped, so App's injector cannot inject fragments; those go through the
      // activity's injector.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider);
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map, keyed by String, is empty. A new injector and new maps are built on every
      // call.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private void initialize(final DataModule dataModuleParam, final App applicationParam) {
      // Lazy: the activity subcomponent factory is created only when the activity asks to be
      // injected, not when the component is built.
      this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
        @Override
        public MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // The order of these steps matters, since each provider wraps one assigned before it: App,
      // then the Application view of it, then PrefsImpl, then Prefs, then billing.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // DoubleCheck caches the first get() result under double-checked locking. The raw cast
      // exposes the same App object as an Application.
      this.provideApplicationProvider = DoubleCheck.provider((Provider) applicationProvider);
      // On its own this factory is uncached, but it is only reached through the
      // DoubleCheck-wrapped Prefs provider on the next line, so only one PrefsImpl is made through
      // it.
      this.prefsImplProvider = PrefsImpl_Factory.create(provideApplicationProvider);
      // The single Prefs instance for the whole graph; the splash, lessons and languages factories
      // all read it.
      this.providePrefsProvider = DoubleCheck.provider(DataModule_ProvidePrefsFactory.create(dataModuleParam, prefsImplProvider));
      // Billing is built from the App provider and the cached Prefs, and is itself cached, so the
      // activity and fragments share one BillingProvider.
      this.billingProvider = DoubleCheck.provider(BillingProvider_Factory.create(applicationProvider, providePrefsProvider));
    }

    @Override
    public void inject(App application) {
      injectApp(application);
    }

    /**
     * Sets App's androidInjector field to a freshly built dispatching injector, which is what lets
     * the activity later look up its subcomponent factory.
     */
    private App injectApp(App instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivitySubcomponent create(MainActivity view) {
      // A null activity throws NullPointerException. Otherwise the view is passed on but not kept
      // by the subcomponent.
      Preconditions.checkNotNull(view);
      return new MainActivitySubcomponentImpl(appComponentImpl, view);
    }
  }

  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;
    /**
     * Self reference for the anonymous fragment providers, whose own this would be the Provider.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;
    private Provider<SplashFragmentSubcomponent.Factory> splashFragmentSubcomponentFactoryProvider;
    private Provider<LessonsFragmentSubcomponent.Factory> lessonsFragmentSubcomponentFactoryProvider;
    private Provider<LanguagesFragmentSubcomponent.Factory> languagesFragmentSubcomponentFactoryProvider;
    /**
     * viewParam is not stored; the subcomponent keeps only the root reference and its three
     * fragment providers.
     */
    private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity viewParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(viewParam);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // MainActivity is mapped again through the root's provider, and the three fragments map to
      // this subcomponent's factories. For example, injecting a LessonsFragment looks up
      // LessonsFragment.class, calls get() for a new LessonsFragmentSubcomponentFactory, calls
      // create(fragment), then inject().
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider, SplashFragment.class, (Provider) splashFragmentSubcomponentFactoryProvider, LessonsFragment.class, (Provider) lessonsFragmentSubcomponentFactoryProvider, LanguagesFragment.class, (Provider) languagesFragmentSubcomponentFactoryProvider);
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Like the root's provider, each of these returns a new factory on every get(), so nothing is
     * reused between fragment injections.
     */
    private void initialize(final MainActivity viewParam) {
      this.splashFragmentSubcomponentFactoryProvider = new Provider<SplashFragmentSubcomponent.Factory>() {
        @Override
        public SplashFragmentSubcomponent.Factory get() {
          return new SplashFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.lessonsFragmentSubcomponentFactoryProvider = new Provider<LessonsFragmentSubcomponent.Factory>() {
        @Override
        public LessonsFragmentSubcomponent.Factory get() {
          return new LessonsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.languagesFragmentSubcomponentFactoryProvider = new Provider<LanguagesFragmentSubcomponent.Factory>() {
        @Override
        public LanguagesFragmentSubcomponent.Factory get() {
          return new LanguagesFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(MainActivity view) {
      injectMainActivity(view);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The activity's injector is the one holding the fragment mappings, so fragments attached to
      // it can find their factories.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // get() on the cached provider returns the same BillingProvider the fragments receive.
      MainActivity_MembersInjector.injectBillingProvider(instance, appComponentImpl.billingProvider.get());
      return instance;
    }
  }

  /**
   * Carries both parent references so that each fragment subcomponent can read root singletons and
   * the activity's injector map.
   */
  private static final class SplashFragmentSubcomponentFactory implements SplashFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private SplashFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public SplashFragmentSubcomponent create(SplashFragment view) {
      // A null fragment throws NullPointerException before any subcomponent is made.
      Preconditions.checkNotNull(view);
      return new SplashFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, view);
    }
  }

  private static final class SplashFragmentSubcomponentImpl implements SplashFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final SplashFragmentSubcomponentImpl splashFragmentSubcomponentImpl = this;
    private SplashFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SplashFragment viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * A new Connectivity built on the App on every call, so each fragment injection gets its own
     * instance.
     */
    private Connectivity connectivity() {
      return new Connectivity(appComponentImpl.application);
    }

    private SplashViewModelFactory splashViewModelFactory() {
      // The factory object is new per injection but wraps the shared Prefs singleton.
      return new SplashViewModelFactory(appComponentImpl.providePrefsProvider.get());
    }

    @Override
    public void inject(SplashFragment view) {
      injectSplashFragment(view);
    }

    private SplashFragment injectSplashFragment(SplashFragment instance) {
      // The fragment receives the activity subcomponent's injector, not the root's, so any lookup
      // it makes resolves against the activity's four-entry map.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectConnectivity(instance, connectivity());
      SplashFragment_MembersInjector.injectFactory(instance, splashViewModelFactory());
      // The same cached BillingProvider the activity received.
      SplashFragment_MembersInjector.injectBillingProvider(instance, appComponentImpl.billingProvider.get());
      return instance;
    }
  }

  private static final class LessonsFragmentSubcomponentFactory implements LessonsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private LessonsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public LessonsFragmentSubcomponent create(LessonsFragment view) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(view);
      return new LessonsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, view);
    }
  }

  private static final class LessonsFragmentSubcomponentImpl implements LessonsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final LessonsFragmentSubcomponentImpl lessonsFragmentSubcomponentImpl = this;
    private LessonsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        LessonsFragment viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * A new Connectivity per injection, built on the App.
     */
    private Connectivity connectivity() {
      return new Connectivity(appComponentImpl.application);
    }

    private LessonsViewModelFactory lessonsViewModelFactory() {
      // Unlike the splash factory, this one also receives the App and the shared BillingProvider
      // along with Prefs.
      return new LessonsViewModelFactory(appComponentImpl.application, appComponentImpl.providePrefsProvider.get(), appComponentImpl.billingProvider.get());
    }

    @Override
    public void inject(LessonsFragment view) {
      injectLessonsFragment(view);
    }

    private LessonsFragment injectLessonsFragment(LessonsFragment instance) {
      // The activity-level injector, the same as for the splash fragment.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectConnectivity(instance, connectivity());
      LessonsFragment_MembersInjector.injectFactory(instance, lessonsViewModelFactory());
      // Billing reaches this fragment twice: directly here and inside its view-model factory, and
      // both are the same cached instance.
      LessonsFragment_MembersInjector.injectBillingProvider(instance, appComponentImpl.billingProvider.get());
      return instance;
    }
  }

  private static final class LanguagesFragmentSubcomponentFactory implements LanguagesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private LanguagesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public LanguagesFragmentSubcomponent create(LanguagesFragment view) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(view);
      return new LanguagesFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, view);
    }
  }

  private static final class LanguagesFragmentSubcomponentImpl implements LanguagesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final LanguagesFragmentSubcomponentImpl languagesFragmentSubcomponentImpl = this;
    private LanguagesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        LanguagesFragment viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * A new Connectivity per injection, built on the App.
     */
    private Connectivity connectivity() {
      return new Connectivity(appComponentImpl.application);
    }

    private LanguagesViewModelFactory languagesViewModelFactory() {
      // Receives the shared Prefs and BillingProvider but not the App.
      return new LanguagesViewModelFactory(appComponentImpl.providePrefsProvider.get(), appComponentImpl.billingProvider.get());
    }

    @Override
    public void inject(LanguagesFragment view) {
      injectLanguagesFragment(view);
    }

    private LanguagesFragment injectLanguagesFragment(LanguagesFragment instance) {
      // The activity-level injector, as for the other two fragments.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectConnectivity(instance, connectivity());
      // No billing field is injected into this fragment directly; it reaches billing only through
      // the view-model factory.
      LanguagesFragment_MembersInjector.injectFactory(instance, languagesViewModelFactory());
      return instance;
    }
  }
}
