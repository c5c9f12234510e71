/*
 * Declares the app's Dagger/Hilt component tree. SingletonC is the root, with ActivityRetainedC
 * and ServiceC below it; ActivityC and ViewModelC sit below ActivityRetainedC, FragmentC and ViewC
 * below ActivityC, and ViewWithFragmentC below FragmentC. A parent knows a child only through a
 * nested builder module in its own modules list, whose @Binds maps the child's Builder to the Hilt
 * builder interface the Hilt managers ask for. Bindings flow downward, so what AppModule or
 * RepositoryModule provide in SingletonC is visible to every descendant. Each scope annotation
 * keeps one instance per lifetime of its component.
 */
package it.dallalix.formazione;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import it.dallalix.formazione.data.sync.ValidationSyncWorker_HiltModule;
import it.dallalix.formazione.di.AppModule;
import it.dallalix.formazione.di.RepositoryModule;
import it.dallalix.formazione.ui.AssignmentViewModel_HiltModules;
import it.dallalix.formazione.ui.CoursesViewModel_HiltModules;
import it.dallalix.formazione.ui.DashboardViewModel_HiltModules;
import it.dallalix.formazione.ui.DownloadsViewModel_HiltModules;
import it.dallalix.formazione.ui.ExamViewModel_HiltModules;
import it.dallalix.formazione.ui.LanguageGateViewModel_HiltModules;
import it.dallalix.formazione.ui.LanguageViewModel_HiltModules;
import it.dallalix.formazione.ui.LessonListViewModel_HiltModules;
import it.dallalix.formazione.ui.LoginViewModel_HiltModules;
import it.dallalix.formazione.ui.ProductionViewModel_HiltModules;
import it.dallalix.formazione.ui.ProfileViewModel_HiltModules;
import it.dallalix.formazione.ui.QuizViewModel_HiltModules;
import it.dallalix.formazione.ui.ResultsViewModel_HiltModules;
import it.dallalix.formazione.ui.SettingsViewModel_HiltModules;
import it.dallalix.formazione.ui.ShellViewModel_HiltModules;
import it.dallalix.formazione.ui.player.LessonPlayerViewModel_HiltModules;

import javax.inject.Singleton;

public final class FormazioneApp_HiltComponents {
  /**
   * The constructor is private, so the class serves only as a namespace for the nested modules and
   * components and cannot be created from outside.
   */
  private FormazioneApp_HiltComponents() {
  }

  /**
   * Listing ActivityRetainedC as a subcomponent makes its Builder injectable wherever this module
   * is installed. SingletonC installs it, and that placement is what makes ActivityRetainedC a
   * child of the root.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets callers ask for the generic ActivityRetainedComponentBuilder and receive this
     * component's Builder; the entry point SingletonC implements exposes that generic type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        FormazioneApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each ActivityC is built from, and sees the bindings
   * of, the retained component of its activity.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(
        FormazioneApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC also installs this module, so ViewModelC is a sibling of ActivityC rather
   * than its child, and activity-scoped bindings are not visible to view models.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(
        FormazioneApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * ActivityC installs this module, so a view attached directly to an activity gets a child of
   * that activity's component.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(
        FormazioneApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * ActivityC installs this module, so fragment components inherit activity bindings.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(
        FormazioneApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * SingletonC installs this module, so services hang directly off the root and see no activity or
   * retained bindings.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(
        FormazioneApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * FragmentC installs this module, so a view inside a fragment also sees that fragment's
   * bindings, unlike ViewC.
   */
  @Module(
      subcomponents = FormazioneApp_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        FormazioneApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          AppModule.class,
          RepositoryModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          FormazioneApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          FormazioneApp_HiltComponents.ServiceCBuilderModule.class,
          ValidationSyncWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FormazioneApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
  }

  /**
   * Lives across an activity's configuration changes. Each of the sixteen view models has its
   * KeyModule here and its BindsModule in ViewModelC; a new view model needs an entry in both
   * lists to keep them matched. HiltWrapper_SavedStateHandleModule supplies the SavedStateHandle
   * that view models can receive.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AssignmentViewModel_HiltModules.KeyModule.class,
          CoursesViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DownloadsViewModel_HiltModules.KeyModule.class,
          ExamViewModel_HiltModules.KeyModule.class,
          LanguageGateViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          LessonListViewModel_HiltModules.KeyModule.class,
          LessonPlayerViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ProductionViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          QuizViewModel_HiltModules.KeyModule.class,
          ResultsViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShellViewModel_HiltModules.KeyModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          FormazioneApp_HiltComponents.ViewModelCBuilderModule.class,
          FormazioneApp_HiltComponents.ActivityCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extending the Hilt builder interface lets managers create this component without naming this
    // class; the @Binds in ActivityRetainedCBuilderModule connects the two types. The other nested
    // builders follow the same pattern.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * HiltWrapper_ActivityModule supplies Activity-level bindings, and the default view-model
   * factory module backs the factory entry points. Implementing MainActivity_GeneratedInjector
   * places injectMainActivity here. Another injected activity would need its injector interface
   * added the same way.
   */
  @Subcomponent(
      modules = {
          FormazioneApp_HiltComponents.FragmentCBuilderModule.class,
          FormazioneApp_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      MainActivity_GeneratedInjector,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AssignmentViewModel_HiltModules.BindsModule.class,
          CoursesViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DownloadsViewModel_HiltModules.BindsModule.class,
          ExamViewModel_HiltModules.BindsModule.class,
          LanguageGateViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          LessonListViewModel_HiltModules.BindsModule.class,
          LessonPlayerViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ProductionViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          QuizViewModel_HiltModules.BindsModule.class,
          ResultsViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShellViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds fragment-scoped bindings and provides the default view-model factory for fragments.
   */
  @Subcomponent(
      modules = FormazioneApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
