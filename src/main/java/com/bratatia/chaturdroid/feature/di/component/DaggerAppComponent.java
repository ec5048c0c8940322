/*
 * Assembles the app's object graph with Dagger and dagger.android. The root holds
 * one-per-component Firebase clients, the Authenticator, the AppDatabase and its DAOs. It hands
 * the application dispatching injectors for activities, fragments and services, each keyed by
 * exact runtime class. On each inject request the injector takes a fresh subcomponent builder for
 * that class, seeds it with the instance, builds it and calls inject. Each subcomponent that uses
 * an API interface makes its own Retrofit from the shared Authenticator, then builds view models,
 * wraps them in factories and assigns members. Root providers must be created in dependency order,
 * and Builder needs both modules.
 */
package com.bratatia.chaturdroid.feature.di.component;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskService;
import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskServiceInjector;
import com.bratatia.chaturdroid.feature.androidmanagers.fcm.CFibMessagingService;
import com.bratatia.chaturdroid.feature.androidmanagers.fcm.CFibMessagingServiceInjector;
import com.bratatia.chaturdroid.feature.api.AnnouncementService;
import com.bratatia.chaturdroid.feature.api.ChallengeApi;
import com.bratatia.chaturdroid.feature.api.CommunityApi;
import com.bratatia.chaturdroid.feature.api.ContactApi;
import com.bratatia.chaturdroid.feature.api.ContestApi;
import com.bratatia.chaturdroid.feature.api.LeaderBoardApi;
import com.bratatia.chaturdroid.feature.api.LedgerApi;
import com.bratatia.chaturdroid.feature.api.LogApi;
import com.bratatia.chaturdroid.feature.api.TopicApi;
import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.api.WithdrawApi;
import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication;
import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplicationInjector;
import com.bratatia.chaturdroid.feature.contact.dao.ContactDao;
import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao;
import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao;
import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.di.modules.AnnouncementServiceFactory;
import com.bratatia.chaturdroid.feature.di.modules.AppDatabase;
import com.bratatia.chaturdroid.feature.di.modules.AppDatabaseFactory;
import com.bratatia.chaturdroid.feature.di.modules.ApplicationProviderFactory;
import com.bratatia.chaturdroid.feature.di.modules.AuthRepositoryFactory;
import com.bratatia.chaturdroid.feature.di.modules.AuthRetrofitFactory;
import com.bratatia.chaturdroid.feature.di.modules.ChallengeApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.ChaturTaskServiceBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.CoinsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.CommunityApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.CommunityFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.CommunityLeaderBoardFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.ContactApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.ContactDaoFactory;
import com.bratatia.chaturdroid.feature.di.modules.ContactUsActivityBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.ContactsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.ContestApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.ContestDetailsActivityBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.PrizeDistributionFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.ContestHomeFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.ContestResultActivityBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.ContestRunningActivityBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.ContestTakenDetailActivityBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.JoinCommunityBenefitsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.ContestsFragmentBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.JoinCommunityFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.DatabaseModule;
import com.bratatia.chaturdroid.feature.di.modules.ProfileEditFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.FibMessagingServiceBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.FirebaseAnalyticsFactory;
import com.bratatia.chaturdroid.feature.di.modules.FirebaseAuthFactory;
import com.bratatia.chaturdroid.feature.di.modules.FirebaseFirestoreFactory;
import com.bratatia.chaturdroid.feature.di.modules.FirebaseModule;
import com.bratatia.chaturdroid.feature.di.modules.FirebaseStorageFactory;
import com.bratatia.chaturdroid.feature.di.modules.FragmentDrawerBindingModule;
import com.bratatia.chaturdroid.feature.di.modules.GivenChallengesFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.HomeActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.InviteFriendsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.InitialSetupActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.InviteAndEarnActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.LeaderBoardApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.NotificationsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.LedgerApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.LedgerFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.LogApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.OtpFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.NotificationDaoFactory;
import com.bratatia.chaturdroid.feature.di.modules.SelectLangFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.PaymentActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.PhoneDaoFactory;
import com.bratatia.chaturdroid.feature.di.modules.ReceivedChallengesFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.UserChallengesFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.ProfileFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.QuizActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.QuestionDisplayFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.QuizResultActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.WalletFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.PhoneLoginFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.SplashActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.StartingQuizActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.TopicApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.TopicsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.UseInviteCodeActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.UserApiFactory;
import com.bratatia.chaturdroid.feature.di.modules.UserDetailsActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.WaitingFriendResultActivityModule;
import com.bratatia.chaturdroid.feature.di.modules.JoinedFriendsFragmentModule;
import com.bratatia.chaturdroid.feature.di.modules.WithdrawApiFactory;
import com.bratatia.chaturdroid.feature.ui.SplashActivity;
import com.bratatia.chaturdroid.feature.ui.SplashActivityMembersInjector;
import com.bratatia.chaturdroid.feature.ui.auth.AuthViewModel;
import com.bratatia.chaturdroid.feature.ui.auth.AuthViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;
import com.bratatia.chaturdroid.feature.ui.auth.InitialSetupActivity;
import com.bratatia.chaturdroid.feature.ui.auth.InitialSetupActivityMembersInjector;
import com.bratatia.chaturdroid.feature.ui.auth.OtpFragment;
import com.bratatia.chaturdroid.feature.ui.auth.PhoneLoginFragment;
import com.bratatia.chaturdroid.feature.ui.auth.PhoneLoginFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.auth.SelectLangFragment;
import com.bratatia.chaturdroid.feature.ui.auth.SelectLangFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity;
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizMembersInjector;
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizViewModel;
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.community.CommunityFragment;
import com.bratatia.chaturdroid.feature.ui.community.CommunityFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.community.CommunityLeaderBoardFragment;
import com.bratatia.chaturdroid.feature.ui.community.CommunityLeaderBoardFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityFragment;
import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityBenefitsFragment;
import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityBenefitsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.contests.ContestHomeFragment;
import com.bratatia.chaturdroid.feature.ui.contests.ContestHomeFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.contests.ContestResultActivity;
import com.bratatia.chaturdroid.feature.ui.contests.ContestResultMembersInjector;
import com.bratatia.chaturdroid.feature.ui.contests.ContestRunningActivity;
import com.bratatia.chaturdroid.feature.ui.contests.ContestRunningMembersInjector;
import com.bratatia.chaturdroid.feature.ui.contests.ContestsFragment;
import com.bratatia.chaturdroid.feature.ui.contests.ContestsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModel;
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.contests.RunningContestViewModel;
import com.bratatia.chaturdroid.feature.ui.contests.RunningContestViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestDetailsActivity;
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestDetailsMembersInjector;
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailActivity;
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailMembersInjector;
import com.bratatia.chaturdroid.feature.ui.contests.details.PrizeDistributionFragment;
import com.bratatia.chaturdroid.feature.ui.contests.details.PrizeDistributionFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivity;
import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivityInjector;
import com.bratatia.chaturdroid.feature.ui.home.ContactUsActivity;
import com.bratatia.chaturdroid.feature.ui.home.ContactUsActivityInjector;
import com.bratatia.chaturdroid.feature.ui.home.FragmentDrawer;
import com.bratatia.chaturdroid.feature.ui.home.FragmentDrawerInjector;
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity;
import com.bratatia.chaturdroid.feature.ui.home.HomeActivityInjector;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelCreator;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelInjector;
import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragment;
import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.invite.ContactsViewModel;
import com.bratatia.chaturdroid.feature.ui.invite.ContactsViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsFragment;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModel;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModelCreator;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModelInjector;
import com.bratatia.chaturdroid.feature.ui.invite.JoinedFriendsFragment;
import com.bratatia.chaturdroid.feature.ui.invite.JoinedFriendsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModel;
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.ledger.CoinsFragment;
import com.bratatia.chaturdroid.feature.ui.ledger.CoinsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.ledger.LedgerFragment;
import com.bratatia.chaturdroid.feature.ui.ledger.LedgerFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.ledger.LedgerViewModel;
import com.bratatia.chaturdroid.feature.ui.ledger.LedgerViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment;
import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.ledger.WithdrawViewModel;
import com.bratatia.chaturdroid.feature.ui.ledger.WithdrawViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.notifications.NotificationsFragment;
import com.bratatia.chaturdroid.feature.ui.notifications.NotificationsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.notifications.NotificationsViewModel;
import com.bratatia.chaturdroid.feature.ui.notifications.NotificationsViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.profile.ProfileEditFragment;
import com.bratatia.chaturdroid.feature.ui.profile.ProfileEditFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.profile.ProfileFragment;
import com.bratatia.chaturdroid.feature.ui.profile.ProfileFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity;
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivityInjector;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.GivenChallengesFragment;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.GivenChallengesFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.ReceivedChallengesFragment;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.ReceivedChallengesFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesFragment;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModel;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.quiz.QuestionDisplayFragment;
import com.bratatia.chaturdroid.feature.ui.quiz.QuestionDisplayFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.quiz.QuizActivity;
import com.bratatia.chaturdroid.feature.ui.quiz.QuizActivityInjector;
import com.bratatia.chaturdroid.feature.ui.quiz.RunningQuizModelFactory;
import com.bratatia.chaturdroid.feature.ui.quiz.RunningQuizViewModel;
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity;
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivityInjector;
import com.bratatia.chaturdroid.feature.ui.quizresults.WaitingFriendResultActivity;
import com.bratatia.chaturdroid.feature.ui.quizresults.WaitingFriendResultActivityInjector;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.signup.SignupViewModel;
import com.bratatia.chaturdroid.feature.ui.signup.SignupViewModelCreator;
import com.bratatia.chaturdroid.feature.ui.signup.SignupViewModelInjector;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsActivity;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsActivityInjector;
import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragment;
import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragmentInjector;
import com.bratatia.chaturdroid.feature.ui.topics.TopicsViewModel;
import com.bratatia.chaturdroid.feature.ui.topics.TopicsViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.webpages.PaymentActivity;
import com.bratatia.chaturdroid.feature.ui.webpages.PaymentActivityInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Root component. Its fields are assigned once in initialize and only read after that. Every inner
 * subcomponent reaches them through DaggerAppComponent.this, so all subcomponents share these root
 * instances instead of holding providers of their own. Instances come only from
 * newBuilder().build(), because the constructor is private and the nested Builder is the only
 * caller.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Builder providers for the sixteen activity keys come first, then the fragment and service
   * ones. Every get() on these returns a new builder object, so the seed stored during one
   * injection can never be picked up by another.
   */
  private Provider<SplashActivityModule.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilder;

  private Provider<InitialSetupActivityModule.InitialSetupActivitySubcomponent.Builder> initialSetupActivitySubcomponentBuilder;

  private Provider<UserDetailsActivityModule.UserDetailsActivitySubcomponent.Builder> userDetailsActivitySubcomponentBuilder;

  private Provider<HomeActivityModule.HomeActivitySubcomponent.Builder> homeActivitySubcomponentBuilder;

  private Provider<StartingQuizActivityModule.StartingQuizActivitySubcomponent.Builder> startingQuizActivitySubcomponentBuilder;

  private Provider<QuizActivityModule.QuizActivitySubcomponent.Builder> quizActivitySubcomponentBuilder;

  private Provider<QuizResultActivityModule.QuizResultActivitySubcomponent.Builder> quizResultActivitySubcomponentBuilder;

  private Provider<WaitingFriendResultActivityModule.WaitingFriendResultActivitySubcomponent.Builder> waitingFriendResultActivitySubcomponentBuilder;

  private Provider<InviteAndEarnActivityModule.InviteAndEarnActivitySubcomponent.Builder> inviteAndEarnActivitySubcomponentBuilder;

  private Provider<ContestDetailsActivityBindingModule.ContestDetailsActivitySubcomponent.Builder> contestDetailsActivitySubcomponentBuilder;

  private Provider<ContestRunningActivityBindingModule.ContestRunningActivitySubcomponent.Builder> contestRunningActivitySubcomponentBuilder;

  private Provider<UseInviteCodeActivityModule.UseInviteCodeActivitySubcomponent.Builder> useInviteCodeActivitySubcomponentBuilder;

  private Provider<ContestTakenDetailActivityBindingModule.ContestTakenDetailActivitySubcomponent.Builder> contestTakenDetailActivitySubcomponentBuilder;

  private Provider<ContestResultActivityBindingModule.ContestResultActivitySubcomponent.Builder> contestResultActivitySubcomponentBuilder;

  private Provider<PaymentActivityModule.PaymentActivitySubcomponent.Builder> paymentActivitySubcomponentBuilder;

  private Provider<ContactUsActivityBindingModule.ContactUsActivitySubcomponent.Builder> contactUsActivitySubcomponentBuilder;

  /**
   * The 25 fragment builder providers, matching the keys of the fragment map one to one. Note that
   * ContestsFragment is served by the field named contestsFragmentBindingSubcomponentBuilder, not
   * by a field carrying the fragment's own name.
   */
  private Provider<PhoneLoginFragmentModule.PhoneLoginFragmentSubcomponent.Builder> phoneLoginFragmentSubcomponentBuilder;

  private Provider<OtpFragmentModule.OtpFragmentSubcomponent.Builder> otpFragmentSubcomponentBuilder;

  private Provider<SelectLangFragmentModule.SelectLangFragmentSubcomponent.Builder> selectLangFragmentSubcomponentBuilder;

  private Provider<TopicsFragmentModule.TopicsFragmentSubcomponent.Builder> topicsFragmentSubcomponentBuilder;

  private Provider<FragmentDrawerBindingModule.FragmentDrawerSubcomponent.Builder> fragmentDrawerSubcomponentBuilder;

  private Provider<ProfileFragmentModule.ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilder;

  private Provider<ProfileEditFragmentModule.ProfileEditFragmentSubcomponent.Builder> profileEditFragmentSubcomponentBuilder;

  private Provider<QuestionDisplayFragmentModule.QuestionDisplayFragmentSubcomponent.Builder> questionDisplayFragmentSubcomponentBuilder;

  private Provider<UserChallengesFragmentModule.UserChallengesFragmentSubcomponent.Builder> userChallengesFragmentSubcomponentBuilder;

  private Provider<ReceivedChallengesFragmentModule.ReceivedChallengesFragmentSubcomponent.Builder> receivedChallengesFragmentSubcomponentBuilder;

  private Provider<GivenChallengesFragmentModule.GivenChallengesFragmentSubcomponent.Builder> givenChallengesFragmentSubcomponentBuilder;

  private Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.Builder> contactsFragmentSubcomponentBuilder;

  private Provider<InviteFriendsFragmentModule.InviteFriendsFragmentSubcomponent.Builder> inviteFriendsFragmentSubcomponentBuilder;

  private Provider<JoinedFriendsFragmentModule.JoinedFriendsFragmentSubcomponent.Builder> joinedFriendsFragmentSubcomponentBuilder;

  private Provider<NotificationsFragmentModule.NotificationsFragmentSubcomponent.Builder> notificationsFragmentSubcomponentBuilder;

  private Provider<ContestsFragmentBindingModule.ContestsFragmentBindingSubcomponent.Builder> contestsFragmentBindingSubcomponentBuilder;

  private Provider<ContestHomeFragmentModule.ContestHomeFragmentSubcomponent.Builder> contestHomeFragmentSubcomponentBuilder;

  private Provider<CommunityFragmentModule.CommunityFragmentSubcomponent.Builder> communityFragmentSubcomponentBuilder;

  private Provider<JoinCommunityBenefitsFragmentModule.JoinCommunityBenefitsFragmentSubcomponent.Builder> joinCommunityBenefitsFragmentSubcomponentBuilder;

  private Provider<CommunityLeaderBoardFragmentModule.CommunityLeaderBoardFragmentSubcomponent.Builder> communityLeaderBoardFragmentSubcomponentBuilder;

  private Provider<CoinsFragmentModule.CoinsFragmentSubcomponent.Builder> coinsFragmentSubcomponentBuilder;

  private Provider<WalletFragmentModule.WalletFragmentSubcomponent.Builder> walletFragmentSubcomponentBuilder;

  private Provider<JoinCommunityFragmentModule.JoinCommunityFragmentSubcomponent.Builder> joinCommunityFragmentSubcomponentBuilder;

  private Provider<PrizeDistributionFragmentModule.PrizeDistributionFragmentSubcomponent.Builder> prizeDistributionFragmentSubcomponentBuilder;

  private Provider<LedgerFragmentModule.LedgerFragmentSubcomponent.Builder> ledgerFragmentSubcomponentBuilder;

  /**
   * The two service builder providers. In the service map their keys are ChaturTaskService and
   * CFibMessagingService, the latter served by the field named
   * fibMessagingServiceSubcomponentBuilder.
   */
  private Provider<ChaturTaskServiceBindingModule.ChaturTaskServiceSubcomponent.Builder> chaturTaskServiceSubcomponentBuilder;

  private Provider<FibMessagingServiceBindingModule.FibMessagingServiceSubcomponent.Builder> fibMessagingServiceSubcomponentBuilder;

  /**
   * Memoized by DoubleCheck, so analytics, the Authenticator and the AppDatabase all receive the
   * same application object, the one the factory obtains from FirebaseModule.
   */
  private Provider<BratatiaQuizApplication> applicationProvider;

  /**
   * One analytics client per component. Splash, Home, StartingQuiz and ContestDetails activities
   * and TopicsFragment all receive this same object.
   */
  private Provider<FirebaseAnalytics> getFirebaseAnalyticsProvider;

  private Provider<FirebaseAuth> getFirebaseAuthProvider;

  /**
   * Used only as an input when the Authenticator is built; no subcomponent reads it directly.
   */
  private Provider<com.google.firebase.firestore.FirebaseFirestore> getFirestoreProvider;

  /**
   * The single Authenticator for this component. Most subcomponents use it twice: once to build
   * their Retrofit through AuthRetrofitFactory and once to construct view models. For example,
   * QuizActivity's RunningQuizViewModel and its Retrofit both see this same object.
   */
  private Provider<Authenticator> authRepositoryProvider;

  /**
   * Read only while constructing a HomeViewModel, where it is the second constructor argument.
   */
  private Provider<com.google.firebase.storage.FirebaseStorage> getStorageProvider;

  /**
   * Read only by the three DAO providers, so every DAO in the graph comes from one database
   * object.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  /**
   * Shared by every NotificationRepository built anywhere in this graph. The repositories
   * themselves are new on each request, but they all wrap this one DAO.
   */
  private Provider<NotificationDao> notificationDaoProvider;

  /**
   * Always paired with phoneDaoProvider whenever a ContactRepository is built; the repository
   * constructor takes the ContactDao first and the PhoneDao second.
   */
  private Provider<ContactDao> getContactDaoProvider;

  private Provider<PhoneDao> phoneDaoProvider;

  /**
   * Reached only from Builder.build, which has already rejected a missing module. That is why
   * initialize can read builder.firebaseModule and builder.databaseModule without checking them
   * again.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. Both module setters must be called before build, or
   * build throws IllegalStateException.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  // Each provider yields a subcomponent builder, which is an AndroidInjector.Factory; hence the raw casts.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // builderWithExpectedSize(16) only presizes the storage, and it equals the count of puts
    // below. Guava's ImmutableMap builder throws on build if the same key is put twice, so each
    // activity class may appear only once. A key paired with the wrong builder still compiles and
    // fails only when that activity is injected.
    return com.google.common.collect.ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(16)
        .put(SplashActivity.class, ((Provider) splashActivitySubcomponentBuilder))
        .put(InitialSetupActivity.class, ((Provider) initialSetupActivitySubcomponentBuilder))
        .put(UserDetailsActivity.class, ((Provider) userDetailsActivitySubcomponentBuilder))
        .put(HomeActivity.class, ((Provider) homeActivitySubcomponentBuilder))
        .put(StartingQuizActivity.class, ((Provider) startingQuizActivitySubcomponentBuilder))
        .put(QuizActivity.class, ((Provider) quizActivitySubcomponentBuilder))
        .put(QuizResultActivity.class, ((Provider) quizResultActivitySubcomponentBuilder))
        .put(WaitingFriendResultActivity.class, ((Provider) waitingFriendResultActivitySubcomponentBuilder))
        .put(InviteAndEarnActivity.class, ((Provider) inviteAndEarnActivitySubcomponentBuilder))
        .put(ContestDetailsActivity.class, ((Provider) contestDetailsActivitySubcomponentBuilder))
        .put(ContestRunningActivity.class, ((Provider) contestRunningActivitySubcomponentBuilder))
        .put(UseInviteCodeActivity.class, ((Provider) useInviteCodeActivitySubcomponentBuilder))
        .put(ContestTakenDetailActivity.class, ((Provider) contestTakenDetailActivitySubcomponentBuilder))
        .put(ContestResultActivity.class, ((Provider) contestResultActivitySubcomponentBuilder))
        .put(PaymentActivity.class, ((Provider) paymentActivitySubcomponentBuilder))
        .put(ContactUsActivity.class, ((Provider) contactUsActivitySubcomponentBuilder))
        .build();
  }

  /**
   * Creates a new map and a new injector on every call. The second argument is the string-keyed
   * map that dagger.android also consults; here it is empty, so lookups succeed only by class
   * object. An activity whose exact class is not a key, including a subclass of a listed class,
   * makes inject throw IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Besides the application's one-time injection, every FragmentDrawer injection reaches this
   * method through getDispatchingAndroidInjectorOfFragment. The map is therefore rebuilt each time
   * a FragmentDrawer is injected, not cached.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // Keys are the fragment classes, each paired with the builder of its own subcomponent. What
    // must agree is each key and the type its builder's seedInstance accepts. The raw casts hide
    // any mismatch from the compiler. The 25 passed first equals the number of entries.
    return com.google.common.collect.ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>builderWithExpectedSize(25)
        .put(PhoneLoginFragment.class, ((Provider) phoneLoginFragmentSubcomponentBuilder))
        .put(OtpFragment.class, ((Provider) otpFragmentSubcomponentBuilder))
        .put(SelectLangFragment.class, ((Provider) selectLangFragmentSubcomponentBuilder))
        .put(TopicsFragment.class, ((Provider) topicsFragmentSubcomponentBuilder))
        .put(FragmentDrawer.class, ((Provider) fragmentDrawerSubcomponentBuilder))
        .put(ProfileFragment.class, ((Provider) profileFragmentSubcomponentBuilder))
        .put(ProfileEditFragment.class, ((Provider) profileEditFragmentSubcomponentBuilder))
        .put(QuestionDisplayFragment.class, ((Provider) questionDisplayFragmentSubcomponentBuilder))
        .put(UserChallengesFragment.class, ((Provider) userChallengesFragmentSubcomponentBuilder))
        .put(ReceivedChallengesFragment.class, ((Provider) receivedChallengesFragmentSubcomponentBuilder))
        .put(GivenChallengesFragment.class, ((Provider) givenChallengesFragmentSubcomponentBuilder))
        .put(ContactsFragment.class, ((Provider) contactsFragmentSubcomponentBuilder))
        .put(InviteFriendsFragment.class, ((Provider) inviteFriendsFragmentSubcomponentBuilder))
        .put(JoinedFriendsFragment.class, ((Provider) joinedFriendsFragmentSubcomponentBuilder))
        .put(NotificationsFragment.class, ((Provider) notificationsFragmentSubcomponentBuilder))
        .put(ContestsFragment.class, ((Provider) contestsFragmentBindingSubcomponentBuilder))
        .put(ContestHomeFragment.class, ((Provider) contestHomeFragmentSubcomponentBuilder))
        .put(CommunityFragment.class, ((Provider) communityFragmentSubcomponentBuilder))
        .put(JoinCommunityBenefitsFragment.class, ((Provider) joinCommunityBenefitsFragmentSubcomponentBuilder))
        .put(CommunityLeaderBoardFragment.class, ((Provider) communityLeaderBoardFragmentSubcomponentBuilder))
        .put(CoinsFragment.class, ((Provider) coinsFragmentSubcomponentBuilder))
        .put(WalletFragment.class, ((Provider) walletFragmentSubcomponentBuilder))
        .put(JoinCommunityFragment.class, ((Provider) joinCommunityFragmentSubcomponentBuilder))
        .put(PrizeDistributionFragment.class, ((Provider) prizeDistributionFragmentSubcomponentBuilder))
        .put(LedgerFragment.class, ((Provider) ledgerFragmentSubcomponentBuilder))
        .build();
  }

  /**
   * Serves two roles: the application-wide fragment injector, and the child fragment injector
   * given to each FragmentDrawer. Both resolve against the same class keys, so a fragment nested
   * inside the drawer is handled exactly like a top-level one.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf2(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * ImmutableMap.of with two key-value pairs, which also throws if the keys were equal. Adding a
   * service takes three steps: a key here, a builder provider field, and its assignment in
   * initialize.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return com.google.common.collect.ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of(
        ChaturTaskService.class, ((Provider) chaturTaskServiceSubcomponentBuilder),
        CFibMessagingService.class, ((Provider) fibMessagingServiceSubcomponentBuilder));
  }

  /**
   * Given to the application once. Background services resolve through this two-entry map by exact
   * class, and the empty string map adds no further keys.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf3(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Assigns every root field, and the order matters. Each Factory.create call stores the provider
   * references passed to it, so a provider must already be assigned before a dependent reads the
   * field. For example, appDatabaseProvider is set before the three DAO providers. Swapping them
   * would hand the DAO factories null where a provider is expected.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The builder providers have no caching: get() allocates a new builder each time. That is what
    // gives each injection its own subcomponent and, with it, its own per-subcomponent Retrofit.
    this.splashActivitySubcomponentBuilder =
        new Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>() {
          @Override public SplashActivityModule.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.initialSetupActivitySubcomponentBuilder =
        new Provider<InitialSetupActivityModule.InitialSetupActivitySubcomponent.Builder>() {
          @Override public InitialSetupActivityModule.InitialSetupActivitySubcomponent.Builder get() {
            return new InitialSetupActivitySubcomponentBuilder();
          }
        };
    this.userDetailsActivitySubcomponentBuilder =
        new Provider<UserDetailsActivityModule.UserDetailsActivitySubcomponent.Builder>() {
          @Override public UserDetailsActivityModule.UserDetailsActivitySubcomponent.Builder get() {
            return new UserDetailsActivitySubcomponentBuilder();
          }
        };
    this.homeActivitySubcomponentBuilder =
        new Provider<HomeActivityModule.HomeActivitySubcomponent.Builder>() {
          @Override public HomeActivityModule.HomeActivitySubcomponent.Builder get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.startingQuizActivitySubcomponentBuilder =
        new Provider<StartingQuizActivityModule.StartingQuizActivitySubcomponent.Builder>() {
          @Override public StartingQuizActivityModule.StartingQuizActivitySubcomponent.Builder get() {
            return new StartingQuizActivitySubcomponentBuilder();
          }
        };
    this.quizActivitySubcomponentBuilder =
        new Provider<QuizActivityModule.QuizActivitySubcomponent.Builder>() {
          @Override public QuizActivityModule.QuizActivitySubcomponent.Builder get() {
            return new QuizActivitySubcomponentBuilder();
          }
        };
    this.quizResultActivitySubcomponentBuilder =
        new Provider<QuizResultActivityModule.QuizResultActivitySubcomponent.Builder>() {
          @Override public QuizResultActivityModule.QuizResultActivitySubcomponent.Builder get() {
            return new QuizResultActivitySubcomponentBuilder();
          }
        };
    this.waitingFriendResultActivitySubcomponentBuilder =
        new Provider<WaitingFriendResultActivityModule.WaitingFriendResultActivitySubcomponent.Builder>() {
          @Override public WaitingFriendResultActivityModule.WaitingFriendResultActivitySubcomponent.Builder get() {
            return new WaitingFriendResultActivitySubcomponentBuilder();
          }
        };
    this.inviteAndEarnActivitySubcomponentBuilder =
        new Provider<InviteAndEarnActivityModule.InviteAndEarnActivitySubcomponent.Builder>() {
          @Override public InviteAndEarnActivityModule.InviteAndEarnActivitySubcomponent.Builder get() {
            return new InviteAndEarnActivitySubcomponentBuilder();
          }
        };
    this.contestDetailsActivitySubcomponentBuilder =
        new Provider<ContestDetailsActivityBindingModule.ContestDetailsActivitySubcomponent.Builder>() {
          @Override public ContestDetailsActivityBindingModule.ContestDetailsActivitySubcomponent.Builder get() {
            return new ContestDetailsActivitySubcomponentBuilder();
          }
        };
    this.contestRunningActivitySubcomponentBuilder =
        new Provider<ContestRunningActivityBindingModule.ContestRunningActivitySubcomponent.Builder>() {
          @Override public ContestRunningActivityBindingModule.ContestRunningActivitySubcomponent.Builder get() {
            return new ContestRunningActivitySubcomponentBuilder();
          }
        };
    this.useInviteCodeActivitySubcomponentBuilder =
        new Provider<UseInviteCodeActivityModule.UseInviteCodeActivitySubcomponent.Builder>() {
          @Override public UseInviteCodeActivityModule.UseInviteCodeActivitySubcomponent.Builder get() {
            return new UseInviteCodeActivitySubcomponentBuilder();
          }
        };
    this.contestTakenDetailActivitySubcomponentBuilder =
        new Provider<ContestTakenDetailActivityBindingModule.ContestTakenDetailActivitySubcomponent.Builder>() {
          @Override public ContestTakenDetailActivityBindingModule.ContestTakenDetailActivitySubcomponent.Builder get() {
            return new ContestTakenDetailActivitySubcomponentBuilder();
          }
        };
    this.contestResultActivitySubcomponentBuilder =
        new Provider<ContestResultActivityBindingModule.ContestResultActivitySubcomponent.Builder>() {
          @Override public ContestResultActivityBindingModule.ContestResultActivitySubcomponent.Builder get() {
            return new ContestResultActivitySubcomponentBuilder();
          }
        };
    this.paymentActivitySubcomponentBuilder =
        new Provider<PaymentActivityModule.PaymentActivitySubcomponent.Builder>() {
          @Override public PaymentActivityModule.PaymentActivitySubcomponent.Builder get() {
            return new PaymentActivitySubcomponentBuilder();
          }
        };
    this.contactUsActivitySubcomponentBuilder =
        new Provider<ContactUsActivityBindingModule.ContactUsActivitySubcomponent.Builder>() {
          @Override public ContactUsActivityBindingModule.ContactUsActivitySubcomponent.Builder get() {
            return new ContactUsActivitySubcomponentBuilder();
          }
        };
    // Fragment builder providers follow the same pattern. Their position here has no effect,
    // because creating them reads no other field; the inner builders reach the root only later,
    // when build runs.
    this.phoneLoginFragmentSubcomponentBuilder =
        new Provider<PhoneLoginFragmentModule.PhoneLoginFragmentSubcomponent.Builder>() {
          @Override public PhoneLoginFragmentModule.PhoneLoginFragmentSubcomponent.Builder get() {
            return new PhoneLoginFragmentSubcomponentBuilder();
          }
        };
    this.otpFragmentSubcomponentBuilder =
        new Provider<OtpFragmentModule.OtpFragmentSubcomponent.Builder>() {
          @Override public OtpFragmentModule.OtpFragmentSubcomponent.Builder get() {
            return new OtpFragmentSubcomponentBuilder();
          }
        };
    this.selectLangFragmentSubcomponentBuilder =
        new Provider<SelectLangFragmentModule.SelectLangFragmentSubcomponent.Builder>() {
          @Override public SelectLangFragmentModule.SelectLangFragmentSubcomponent.Builder get() {
            return new SelectLangFragmentSubcomponentBuilder();
          }
        };
    this.topicsFragmentSubcomponentBuilder =
        new Provider<TopicsFragmentModule.TopicsFragmentSubcomponent.Builder>() {
          @Override public TopicsFragmentModule.TopicsFragmentSubcomponent.Builder get() {
            return new TopicsFragmentSubcomponentBuilder();
          }
        };
    this.fragmentDrawerSubcomponentBuilder =
        new Provider<FragmentDrawerBindingModule.FragmentDrawerSubcomponent.Builder>() {
          @Override public FragmentDrawerBindingModule.FragmentDrawerSubcomponent.Builder get() {
            return new FragmentDrawerSubcomponentBuilder();
          }
        };
    this.profileFragmentSubcomponentBuilder =
        new Provider<ProfileFragmentModule.ProfileFragmentSubcomponent.Builder>() {
          @Override public ProfileFragmentModule.ProfileFragmentSubcomponent.Builder get() {
            return new ProfileFragmentSubcomponentBuilder();
          }
        };
    this.profileEditFragmentSubcomponentBuilder =
        new Provider<ProfileEditFragmentModule.ProfileEditFragmentSubcomponent.Builder>() {
          @Override public ProfileEditFragmentModule.ProfileEditFragmentSubcomponent.Builder get() {
            return new ProfileEditFragmentSubcomponentBuilder();
          }
        };
    this.questionDisplayFragmentSubcomponentBuilder =
        new Provider<QuestionDisplayFragmentModule.QuestionDisplayFragmentSubcomponent.Builder>() {
          @Override public QuestionDisplayFragmentModule.QuestionDisplayFragmentSubcomponent.Builder get() {
            return new QuestionDisplayFragmentSubcomponentBuilder();
          }
        };
    this.userChallengesFragmentSubcomponentBuilder =
        new Provider<UserChallengesFragmentModule.UserChallengesFragmentSubcomponent.Builder>() {
          @Override public UserChallengesFragmentModule.UserChallengesFragmentSubcomponent.Builder get() {
            return new UserChallengesFragmentSubcomponentBuilder();
          }
        };
    this.receivedChallengesFragmentSubcomponentBuilder =
        new Provider<ReceivedChallengesFragmentModule.ReceivedChallengesFragmentSubcomponent.Builder>() {
          @Override public ReceivedChallengesFragmentModule.ReceivedChallengesFragmentSubcomponent.Builder get() {
            return new ReceivedChallengesFragmentSubcomponentBuilder();
          }
        };
    this.givenChallengesFragmentSubcomponentBuilder =
        new Provider<GivenChallengesFragmentModule.GivenChallengesFragmentSubcomponent.Builder>() {
          @Override public GivenChallengesFragmentModule.GivenChallengesFragmentSubcomponent.Builder get() {
            return new GivenChallengesFragmentSubcomponentBuilder();
          }
        };
    this.contactsFragmentSubcomponentBuilder =
        new Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.Builder>() {
          @Override public ContactsFragmentModule.ContactsFragmentSubcomponent.Builder get() {
            return new ContactsFragmentSubcomponentBuilder();
          }
        };
    this.inviteFriendsFragmentSubcomponentBuilder =
        new Provider<InviteFriendsFragmentModule.InviteFriendsFragmentSubcomponent.Builder>() {
          @Override public InviteFriendsFragmentModule.InviteFriendsFragmentSubcomponent.Builder get() {
            return new InviteFriendsFragmentSubcomponentBuilder();
          }
        };
    this.joinedFriendsFragmentSubcomponentBuilder =
        new Provider<JoinedFriendsFragmentModule.JoinedFriendsFragmentSubcomponent.Builder>() {
          @Override public JoinedFriendsFragmentModule.JoinedFriendsFragmentSubcomponent.Builder get() {
            return new JoinedFriendsFragmentSubcomponentBuilder();
          }
        };
    this.notificationsFragmentSubcomponentBuilder =
        new Provider<NotificationsFragmentModule.NotificationsFragmentSubcomponent.Builder>() {
          @Override public NotificationsFragmentModule.NotificationsFragmentSubcomponent.Builder get() {
            return new NotificationsFragmentSubcomponentBuilder();
          }
        };
    this.contestsFragmentBindingSubcomponentBuilder =
        new Provider<ContestsFragmentBindingModule.ContestsFragmentBindingSubcomponent.Builder>() {
          @Override public ContestsFragmentBindingModule.ContestsFragmentBindingSubcomponent.Builder get() {
            return new ContestsFragmentBindingSubcomponentBuilder();
          }
        };
    this.contestHomeFragmentSubcomponentBuilder =
        new Provider<ContestHomeFragmentModule.ContestHomeFragmentSubcomponent.Builder>() {
          @Override public ContestHomeFragmentModule.ContestHomeFragmentSubcomponent.Builder get() {
            return new ContestHomeFragmentSubcomponentBuilder();
          }
        };
    this.communityFragmentSubcomponentBuilder =
        new Provider<CommunityFragmentModule.CommunityFragmentSubcomponent.Builder>() {
          @Override public CommunityFragmentModule.CommunityFragmentSubcomponent.Builder get() {
            return new CommunityFragmentSubcomponentBuilder();
          }
        };
    this.joinCommunityBenefitsFragmentSubcomponentBuilder =
        new Provider<JoinCommunityBenefitsFragmentModule.JoinCommunityBenefitsFragmentSubcomponent.Builder>() {
          @Override public JoinCommunityBenefitsFragmentModule.JoinCommunityBenefitsFragmentSubcomponent.Builder get() {
            return new JoinCommunityBenefitsFragmentSubcomponentBuilder();
          }
        };
    this.communityLeaderBoardFragmentSubcomponentBuilder =
        new Provider<CommunityLeaderBoardFragmentModule.CommunityLeaderBoardFragmentSubcomponent.Builder>() {
          @Override public CommunityLeaderBoardFragmentModule.CommunityLeaderBoardFragmentSubcomponent.Builder get() {
            return new CommunityLeaderBoardFragmentSubcomponentBuilder();
          }
        };
    this.coinsFragmentSubcomponentBuilder =
        new Provider<CoinsFragmentModule.CoinsFragmentSubcomponent.Builder>() {
          @Override public CoinsFragmentModule.CoinsFragmentSubcomponent.Builder get() {
            return new CoinsFragmentSubcomponentBuilder();
          }
        };
    this.walletFragmentSubcomponentBuilder =
        new Provider<WalletFragmentModule.WalletFragmentSubcomponent.Builder>() {
          @Override public WalletFragmentModule.WalletFragmentSubcomponent.Builder get() {
            return new WalletFragmentSubcomponentBuilder();
          }
        };
    this.joinCommunityFragmentSubcomponentBuilder =
        new Provider<JoinCommunityFragmentModule.JoinCommunityFragmentSubcomponent.Builder>() {
          @Override public JoinCommunityFragmentModule.JoinCommunityFragmentSubcomponent.Builder get() {
            return new JoinCommunityFragmentSubcomponentBuilder();
          }
        };
    this.prizeDistributionFragmentSubcomponentBuilder =
        new Provider<PrizeDistributionFragmentModule.PrizeDistributionFragmentSubcomponent.Builder>() {
          @Override public PrizeDistributionFragmentModule.PrizeDistributionFragmentSubcomponent.Builder get() {
            return new PrizeDistributionFragmentSubcomponentBuilder();
          }
        };
    this.ledgerFragmentSubcomponentBuilder =
        new Provider<LedgerFragmentModule.LedgerFragmentSubcomponent.Builder>() {
          @Override public LedgerFragmentModule.LedgerFragmentSubcomponent.Builder get() {
            return new LedgerFragmentSubcomponentBuilder();
          }
        };
    // Service builder providers. They can be assigned before the Firebase and database providers
    // below because their subcomponents read those root fields only at injection time, long after
    // initialize has finished.
    this.chaturTaskServiceSubcomponentBuilder =
        new Provider<ChaturTaskServiceBindingModule.ChaturTaskServiceSubcomponent.Builder>() {
          @Override public ChaturTaskServiceBindingModule.ChaturTaskServiceSubcomponent.Builder get() {
            return new ChaturTaskServiceSubcomponentBuilder();
          }
        };
    this.fibMessagingServiceSubcomponentBuilder =
        new Provider<FibMessagingServiceBindingModule.FibMessagingServiceSubcomponent.Builder>() {
          @Override public FibMessagingServiceBindingModule.FibMessagingServiceSubcomponent.Builder get() {
            return new FibMessagingServiceSubcomponentBuilder();
          }
        };
    // Must come first among the scoped providers, since analytics, the Authenticator and the
    // AppDatabase each capture it. DoubleCheck creates the value on the first get() under
    // synchronized double-checked locking and returns that one instance afterwards.
    this.applicationProvider =
        DoubleCheck.provider(ApplicationProviderFactory.create(builder.firebaseModule));
    // Captures applicationProvider, so the analytics client is created from the same application
    // object, and only once per component.
    this.getFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            FirebaseAnalyticsFactory.create(builder.firebaseModule, applicationProvider));
    // Auth and Firestore depend only on the module, so their order relative to each other is free.
    // Both must precede authRepositoryProvider, which captures them.
    this.getFirebaseAuthProvider =
        DoubleCheck.provider(FirebaseAuthFactory.create(builder.firebaseModule));
    this.getFirestoreProvider =
        DoubleCheck.provider(FirebaseFirestoreFactory.create(builder.firebaseModule));
    // The Authenticator needs the application plus the auth and Firestore clients. Each argument
    // is a DoubleCheck provider, so one Authenticator is built from one set of clients no matter
    // how many times get() is called.
    this.authRepositoryProvider =
        DoubleCheck.provider(
            AuthRepositoryFactory.create(
                builder.firebaseModule,
                applicationProvider,
                getFirebaseAuthProvider,
                getFirestoreProvider));
    // Independent of the other providers; only HomeViewModel construction reads it.
    this.getStorageProvider =
        DoubleCheck.provider(FirebaseStorageFactory.create(builder.firebaseModule));
    // Built from databaseModule and the application. The DAO providers below capture this field,
    // so it has to be assigned before them.
    this.appDatabaseProvider =
        DoubleCheck.provider(AppDatabaseFactory.create(builder.databaseModule, applicationProvider));
    // Each DAO is memoized separately, but all three are obtained from the same AppDatabase
    // instance.
    this.notificationDaoProvider =
        DoubleCheck.provider(NotificationDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    this.getContactDaoProvider =
        DoubleCheck.provider(
            ContactDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    this.phoneDaoProvider =
        DoubleCheck.provider(PhoneDaoFactory.create(builder.databaseModule, appDatabaseProvider));
  }

  /**
   * Called by the application with itself. After it returns, the application holds the three
   * dispatching injectors and can route later inject requests through them.
   */
  @Override
  public void inject(BratatiaQuizApplication bratatiaQuizApplication) {
    injectBratatiaQuizApplication(bratatiaQuizApplication);
  }

  /**
   * Each getDispatchingAndroidInjectorOf call builds its map now. The map values are providers,
   * though, so no subcomponent builder exists until a specific activity, fragment or service is
   * injected. Returns the same instance it was given.
   */
  private BratatiaQuizApplication injectBratatiaQuizApplication(BratatiaQuizApplication instance) {
    BratatiaQuizApplicationInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    BratatiaQuizApplicationInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BratatiaQuizApplicationInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    return instance;
  }

  /**
   * Seeds and builds the splash subcomponent. dagger.android's AndroidInjector.Builder.create
   * calls seedInstance and then build, so the check in build fires only when build is reached
   * without a seed.
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivityModule.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public SplashActivityModule.SplashActivitySubcomponent build() {
      // Guards the seed-before-build contract. The message names the missing type through
      // getCanonicalName, so a failure points directly at SplashActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity arg0) {
      // checkNotNull throws NullPointerException for a null argument, so a null seed fails here
      // instead of passing the presence check later in build.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * One instance per SplashActivity injection. Its Retrofit and LogApi providers live only as long
   * as this object, so two separate injections of the activity each build their own Retrofit.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivityModule.SplashActivitySubcomponent {
    /**
     * SingleCheck memoizes without locking, unlike the DoubleCheck providers at the root. Within
     * this subcomponent, every API derived from Retrofit therefore shares one Retrofit instance.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<LogApi> logApiProvider;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Builds a new AuthViewModel on every call; only the Authenticator inside it is shared across
     * the app.
     */
    private AuthViewModel getAuthViewModel() {
      return new AuthViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    /**
     * The factory is handed an already-built AuthViewModel rather than constructing one itself, so
     * each call yields a factory tied to its own fresh view model.
     */
    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(getAuthViewModel());
    }

    /**
     * retrofitProvider is assigned before logApiProvider because LogApiFactory.create stores the
     * provider it is given. The reverse order would pass null where the Retrofit provider is
     * expected.
     */
    private void initialize(final SplashActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.logApiProvider =
          SingleCheck.provider(LogApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    /**
     * Analytics comes from the root singleton, the factory is new, and the LogApi is this
     * subcomponent's memoized one. The order of the three assignments does not matter, because
     * none of them reads another.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityMembersInjector.injectFirebaseAnalytics(instance, DaggerAppComponent.this.getFirebaseAnalyticsProvider.get());
      SplashActivityMembersInjector.injectAuthViewModelFactory(instance, getAuthViewModelFactory());
      SplashActivityMembersInjector.injectLogApi(instance, logApiProvider.get());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract as the splash builder, for InitialSetupActivity. build throws
   * IllegalStateException if no activity was seeded.
   */
  private final class InitialSetupActivitySubcomponentBuilder
      extends InitialSetupActivityModule.InitialSetupActivitySubcomponent.Builder {
    private InitialSetupActivity seedInstance;

    @Override
    public InitialSetupActivityModule.InitialSetupActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InitialSetupActivity.class.getCanonicalName() + " must be set");
      }
      return new InitialSetupActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InitialSetupActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Needs no per-injection providers, so the constructor ignores its builder and there is no
   * initialize step. Nothing network-bound is created for this activity.
   */
  private final class InitialSetupActivitySubcomponentImpl implements InitialSetupActivityModule.InitialSetupActivitySubcomponent {
    private InitialSetupActivitySubcomponentImpl(InitialSetupActivitySubcomponentBuilder builder) {
    }

    private AuthViewModel getAuthViewModel() {
      return new AuthViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(getAuthViewModel());
    }

    @Override
    public void inject(InitialSetupActivity arg0) {
      injectInitialSetupActivity(arg0);
    }

    /**
     * Assigns one member only: an auth view model factory built fresh around the shared
     * Authenticator.
     */
    private InitialSetupActivity injectInitialSetupActivity(InitialSetupActivity instance) {
      InitialSetupActivityMembersInjector.injectAuthViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for UserDetailsActivity; the activity injector seeds and builds one per injection.
   */
  private final class UserDetailsActivitySubcomponentBuilder
      extends UserDetailsActivityModule.UserDetailsActivitySubcomponent.Builder {
    private UserDetailsActivity seedInstance;

    @Override
    public UserDetailsActivityModule.UserDetailsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new UserDetailsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserDetailsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Holds a Retrofit and a UserApi for one injection; the UserApi is the only API this activity
   * path reaches.
   */
  private final class UserDetailsActivitySubcomponentImpl implements UserDetailsActivityModule.UserDetailsActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<UserApi> userApiProvider;

    private UserDetailsActivitySubcomponentImpl(UserDetailsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Constructs the view model through SignupViewModelCreator with the Authenticator.
     * injectSignupViewModel then sets userApi as a member, so the view model's constructor runs
     * before userApi is assigned and cannot use it.
     */
    private SignupViewModel getSignupViewModel() {
      return injectSignupViewModel(SignupViewModelCreator.newSignupViewModel(DaggerAppComponent.this.authRepositoryProvider.get()));
    }

    /**
     * Wraps the signup view model in a UserDetailsViewModelFactory. Each call builds a new view
     * model along with the new factory.
     */
    private UserDetailsViewModelFactory getSignupFactory() {
      return new UserDetailsViewModelFactory(getSignupViewModel());
    }

    /**
     * Retrofit first, then UserApi, which captures the Retrofit provider when created.
     */
    private void initialize(final UserDetailsActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(UserDetailsActivity arg0) {
      injectUserDetailsActivity(arg0);
    }

    /**
     * Members injection of the view model. The UserApi comes from the SingleCheck provider, so
     * repeated calls within this subcomponent pass the same instance.
     */
    private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
      SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: the factory, built around a fresh SignupViewModel that already carries its
     * UserApi.
     */
    private UserDetailsActivity injectUserDetailsActivity(UserDetailsActivity instance) {
      UserDetailsActivityInjector.injectSignupFactory(instance, getSignupFactory());
      return instance;
    }
  }

  /**
   * Builder for HomeActivity, seeded and built once per injection by the activity injector.
   */
  private final class HomeActivitySubcomponentBuilder
      extends HomeActivityModule.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public HomeActivityModule.HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The four API providers all come from one memoized Retrofit. CommunityApi, AnnouncementService,
   * UserApi and LogApi used in a single HomeActivity injection therefore share that Retrofit.
   */
  private final class HomeActivitySubcomponentImpl implements HomeActivityModule.HomeActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<LogApi> logApiProvider;

    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Each call makes a new repository over the root NotificationDao. During one HomeActivity
     * injection this runs twice, once inside HomeViewModel and once for the activity's own field,
     * giving two repository objects over the same DAO.
     */
    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    /**
     * Arguments in order: Authenticator, FirebaseStorage, a new NotificationRepository,
     * CommunityApi and AnnouncementService. injectHomeViewModel then assigns the UserApi, so the
     * UserApi is not available inside the constructor.
     */
    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    /**
     * Each call builds a whole new HomeViewModel graph and wraps it in a new factory.
     */
    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * Same construction as in the other subcomponents: created with the Authenticator, then given
     * the UserApi by members injection.
     */
    private SignupViewModel getSignupViewModel() {
      return injectSignupViewModel(SignupViewModelCreator.newSignupViewModel(DaggerAppComponent.this.authRepositoryProvider.get()));
    }

    private UserDetailsViewModelFactory getSignupFactory() {
      return new UserDetailsViewModelFactory(getSignupViewModel());
    }

    /**
     * Retrofit is assigned first. The four API providers after it depend only on Retrofit, so
     * their order among themselves is free.
     */
    private void initialize(final HomeActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.logApiProvider =
          SingleCheck.provider(LogApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(HomeActivity arg0) {
      injectHomeActivity(arg0);
    }

    /**
     * This method and injectSignupViewModel both read userApiProvider. SingleCheck makes the
     * HomeViewModel and the SignupViewModel receive the same UserApi object during one
     * HomeActivity injection.
     */
    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * The SignupViewModel built for the activity's signup factory gets the UserApi already
     * memoized for the HomeViewModel, if that one was built first.
     */
    private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
      SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Each member is built fresh for this call; HomeViewModelFactory and UserDetailsViewModelFactory each carry their own
     * new view model.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivityInjector.injectFirebaseAnalytics(instance, DaggerAppComponent.this.getFirebaseAnalyticsProvider.get());
      HomeActivityInjector.injectHomeFactory(instance, getHomeFactory());
      // This repository is a separate object from the one passed into the HomeViewModel on the
      // line before, although both wrap the root NotificationDao.
      HomeActivityInjector.injectNotificationRepository(instance, getNotificationRepository());
      HomeActivityInjector.injectSignupFactory(instance, getSignupFactory());
      // The LogApi is built on this first get(), since nothing else in the Home path reads
      // logApiProvider. It still reuses the Retrofit already memoized for the home view model.
      HomeActivityInjector.injectLogApi(instance, logApiProvider.get());
      return instance;
    }
  }

  /**
   * Builder for StartingQuizActivity subcomponents, following the same seed-then-build contract.
   */
  private final class StartingQuizActivitySubcomponentBuilder
      extends StartingQuizActivityModule.StartingQuizActivitySubcomponent.Builder {
    private StartingQuizActivity seedInstance;

    @Override
    public StartingQuizActivityModule.StartingQuizActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StartingQuizActivity.class.getCanonicalName() + " must be set");
      }
      return new StartingQuizActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StartingQuizActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Adds ChallengeApi to the HomeViewModel dependencies. All five API objects come from this
   * subcomponent's one Retrofit.
   */
  private final class StartingQuizActivitySubcomponentImpl implements StartingQuizActivityModule.StartingQuizActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<ChallengeApi> challengeApiProvider;

    private StartingQuizActivitySubcomponentImpl(StartingQuizActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Called twice per injection, once for the HomeViewModel and once for the
     * StartingQuizViewModel. The two view models therefore hold different repository objects over
     * the same DAO.
     */
    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * Takes the memoized ChallengeApi and its own new NotificationRepository; the view model
     * itself is new on each call.
     */
    private StartingQuizViewModel getStartingQuizViewModel() {
      return new StartingQuizViewModel(challengeApiProvider.get(), getNotificationRepository());
    }

    private StartingQuizViewModelFactory getStartingQuizViewModelFactory() {
      return new StartingQuizViewModelFactory(getStartingQuizViewModel());
    }

    /**
     * ChallengeApi is added last. Like the others it captures only retrofitProvider, so its
     * position after Retrofit is all that matters.
     */
    private void initialize(final StartingQuizActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      // In this subcomponent userApiProvider serves only the HomeViewModel's members injection.
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.challengeApiProvider =
          SingleCheck.provider(ChallengeApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(StartingQuizActivity arg0) {
      injectStartingQuizActivity(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Three members: the root analytics client, a HomeViewModelFactory and a
     * StartingQuizViewModelFactory. Each factory carries its own new view model.
     */
    private StartingQuizActivity injectStartingQuizActivity(StartingQuizActivity instance) {
      StartingQuizMembersInjector.injectFirebaseAnalytics(instance, DaggerAppComponent.this.getFirebaseAnalyticsProvider.get());
      StartingQuizMembersInjector.injectHomeFactory(instance, getHomeFactory());
      StartingQuizMembersInjector.injectStartingQuizViewModelFactory(instance, getStartingQuizViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for QuizActivity; a null seed is rejected immediately, and a missing seed is rejected
   * in build.
   */
  private final class QuizActivitySubcomponentBuilder
      extends QuizActivityModule.QuizActivitySubcomponent.Builder {
    private QuizActivity seedInstance;

    @Override
    public QuizActivityModule.QuizActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuizActivity.class.getCanonicalName() + " must be set");
      }
      return new QuizActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuizActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Same five providers as the starting-quiz path. Here ChallengeApi feeds RunningQuizViewModel
   * instead of StartingQuizViewModel.
   */
  private final class QuizActivitySubcomponentImpl implements QuizActivityModule.QuizActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<ChallengeApi> challengeApiProvider;

    private QuizActivitySubcomponentImpl(QuizActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * Gets the shared Authenticator and the memoized ChallengeApi. The view model is new on every
     * call.
     */
    private RunningQuizViewModel getRunningQuizViewModel() {
      return new RunningQuizViewModel(DaggerAppComponent.this.authRepositoryProvider.get(), challengeApiProvider.get());
    }

    private RunningQuizModelFactory getRunningQuizModelFactory() {
      return new RunningQuizModelFactory(getRunningQuizViewModel());
    }

    /**
     * A new repository per call over the root ContactDao and PhoneDao. DoubleCheck makes both DAOs
     * the same objects in every ContactRepository across the app.
     */
    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    /**
     * Retrofit first, then the API providers that capture it; the quiz path also adds
     * ChallengeApi.
     */
    private void initialize(final QuizActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.challengeApiProvider =
          SingleCheck.provider(ChallengeApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(QuizActivity arg0) {
      injectQuizActivity(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * The order of the three assignments is free. HomeViewModel and RunningQuizViewModel both use
     * APIs from this subcomponent's one Retrofit.
     */
    private QuizActivity injectQuizActivity(QuizActivity instance) {
      QuizActivityInjector.injectHomeFactory(instance, getHomeFactory());
      QuizActivityInjector.injectRunningQuizModelFactory(instance, getRunningQuizModelFactory());
      QuizActivityInjector.injectContactRepository(instance, getContactRepository());
      return instance;
    }
  }

  /**
   * Builder for QuizResultActivity subcomponents.
   */
  private final class QuizResultActivitySubcomponentBuilder
      extends QuizResultActivityModule.QuizResultActivitySubcomponent.Builder {
    private QuizResultActivity seedInstance;

    @Override
    public QuizResultActivityModule.QuizResultActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuizResultActivity.class.getCanonicalName() + " must be set");
      }
      return new QuizResultActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuizResultActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * No ChallengeApi here; the four APIs serve only the HomeViewModel behind the home factory.
   */
  private final class QuizResultActivitySubcomponentImpl implements QuizResultActivityModule.QuizResultActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private QuizResultActivitySubcomponentImpl(QuizResultActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * A new ContactRepository for the activity's field, over the shared DAOs.
     */
    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final QuizResultActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(QuizResultActivity arg0) {
      injectQuizResultActivity(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Contact repository first, then the home factory; neither depends on the other.
     */
    private QuizResultActivity injectQuizResultActivity(QuizResultActivity instance) {
      QuizResultActivityInjector.injectContactRepository(instance, getContactRepository());
      QuizResultActivityInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Builder for WaitingFriendResultActivity; build rejects a missing seed with
   * IllegalStateException.
   */
  private final class WaitingFriendResultActivitySubcomponentBuilder
      extends WaitingFriendResultActivityModule.WaitingFriendResultActivitySubcomponent.Builder {
    private WaitingFriendResultActivity seedInstance;

    @Override
    public WaitingFriendResultActivityModule.WaitingFriendResultActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WaitingFriendResultActivity.class.getCanonicalName() + " must be set");
      }
      return new WaitingFriendResultActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WaitingFriendResultActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Needs nothing network-bound of its own, so no Retrofit is built for this activity and the
   * constructor has no initialize step.
   */
  private final class WaitingFriendResultActivitySubcomponentImpl implements WaitingFriendResultActivityModule.WaitingFriendResultActivitySubcomponent {
    private WaitingFriendResultActivitySubcomponentImpl(WaitingFriendResultActivitySubcomponentBuilder builder) {
    }

    /**
     * UserChallengesViewModel takes only the Authenticator; each call builds a new one.
     */
    private UserChallengesViewModel getUserChallengesViewModel() {
      return new UserChallengesViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private UserChallengesViewModelFactory getUserChallengesViewModelFactory() {
      return new UserChallengesViewModelFactory(getUserChallengesViewModel());
    }

    @Override
    public void inject(WaitingFriendResultActivity arg0) {
      injectWaitingFriendResultActivity(arg0);
    }

    /**
     * One member: a challenges factory around a fresh view model.
     */
    private WaitingFriendResultActivity injectWaitingFriendResultActivity(WaitingFriendResultActivity instance) {
      WaitingFriendResultActivityInjector.injectUserChallengesViewModelFactory(instance, getUserChallengesViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for InviteAndEarnActivity subcomponents.
   */
  private final class InviteAndEarnActivitySubcomponentBuilder
      extends InviteAndEarnActivityModule.InviteAndEarnActivitySubcomponent.Builder {
    private InviteAndEarnActivity seedInstance;

    @Override
    public InviteAndEarnActivityModule.InviteAndEarnActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InviteAndEarnActivity.class.getCanonicalName() + " must be set");
      }
      return new InviteAndEarnActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InviteAndEarnActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * HomeViewModel and InviteFriendsViewModel both receive the UserApi from this subcomponent's
   * single memoized provider, so they share one UserApi instance.
   */
  private final class InviteAndEarnActivitySubcomponentImpl implements InviteAndEarnActivityModule.InviteAndEarnActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private InviteAndEarnActivitySubcomponentImpl(InviteAndEarnActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    /**
     * Created with a new ContactRepository, then given the UserApi by members injection, so the
     * UserApi is absent during construction.
     */
    private InviteFriendsViewModel getInviteFriendsViewModel() {
      return injectInviteFriendsViewModel(InviteFriendsViewModelCreator.newInviteFriendsViewModel(getContactRepository()));
    }

    private InviteFriendsViewModelFactory getInviteFriendsViewModelFactory() {
      return new InviteFriendsViewModelFactory(getInviteFriendsViewModel());
    }

    private void initialize(final InviteAndEarnActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(InviteAndEarnActivity arg0) {
      injectInviteAndEarnActivity(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Reads the same memoized UserApi that injectHomeViewModel uses.
     */
    private InviteFriendsViewModel injectInviteFriendsViewModel(InviteFriendsViewModel instance) {
      InviteFriendsViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * The home factory is assigned before the invite factory. Each builds its own view model, so
     * the order changes only which of them triggers creation of the shared Retrofit.
     */
    private InviteAndEarnActivity injectInviteAndEarnActivity(InviteAndEarnActivity instance) {
      InviteAndEarnActivityInjector.injectHomeFactory(instance, getHomeFactory());
      InviteAndEarnActivityInjector.injectInviteFriendsViewModelFactory(instance, getInviteFriendsViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for ContestDetailsActivity subcomponents.
   */
  private final class ContestDetailsActivitySubcomponentBuilder
      extends ContestDetailsActivityBindingModule.ContestDetailsActivitySubcomponent.Builder {
    private ContestDetailsActivity seedInstance;

    @Override
    public ContestDetailsActivityBindingModule.ContestDetailsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContestDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new ContestDetailsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContestDetailsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Only ContestApi is needed, so just Retrofit and ContestApi are created for this activity.
   */
  private final class ContestDetailsActivitySubcomponentImpl implements ContestDetailsActivityBindingModule.ContestDetailsActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<ContestApi> contestApiProvider;

    private ContestDetailsActivitySubcomponentImpl(ContestDetailsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * One ContestsViewModel per call, holding this subcomponent's ContestApi.
     */
    private ContestsViewModel getContestsViewModel() {
      return new ContestsViewModel(contestApiProvider.get());
    }

    private ContestsViewModelFactory getContestsViewModelFactory() {
      return new ContestsViewModelFactory(getContestsViewModel());
    }

    private void initialize(final ContestDetailsActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.contestApiProvider =
          SingleCheck.provider(ContestApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContestDetailsActivity arg0) {
      injectContestDetailsActivity(arg0);
    }

    /**
     * The root analytics client plus a fresh contests factory.
     */
    private ContestDetailsActivity injectContestDetailsActivity(ContestDetailsActivity instance) {
      ContestDetailsMembersInjector.injectFirebaseAnalytics(instance, DaggerAppComponent.this.getFirebaseAnalyticsProvider.get());
      ContestDetailsMembersInjector.injectContestsViewModelFactory(instance, getContestsViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for ContestRunningActivity subcomponents.
   */
  private final class ContestRunningActivitySubcomponentBuilder
      extends ContestRunningActivityBindingModule.ContestRunningActivitySubcomponent.Builder {
    private ContestRunningActivity seedInstance;

    @Override
    public ContestRunningActivityBindingModule.ContestRunningActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContestRunningActivity.class.getCanonicalName() + " must be set");
      }
      return new ContestRunningActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContestRunningActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Needs ContestApi only, built on its own Retrofit for this injection.
   */
  private final class ContestRunningActivitySubcomponentImpl implements ContestRunningActivityBindingModule.ContestRunningActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<ContestApi> contestApiProvider;

    private ContestRunningActivitySubcomponentImpl(ContestRunningActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Takes the Authenticator and the ContestApi. Unlike ContestsViewModel, it also reads the
     * Authenticator.
     */
    private RunningContestViewModel getRunningContestViewModel() {
      return new RunningContestViewModel(DaggerAppComponent.this.authRepositoryProvider.get(), contestApiProvider.get());
    }

    private RunningContestViewModelFactory getRunningContestViewModelFactory() {
      return new RunningContestViewModelFactory(getRunningContestViewModel());
    }

    private void initialize(final ContestRunningActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.contestApiProvider =
          SingleCheck.provider(ContestApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContestRunningActivity arg0) {
      injectContestRunningActivity(arg0);
    }

    /**
     * One member: the running-contest factory around its fresh view model.
     */
    private ContestRunningActivity injectContestRunningActivity(ContestRunningActivity instance) {
      ContestRunningMembersInjector.injectRunningContestViewModelFactory(instance, getRunningContestViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for UseInviteCodeActivity subcomponents.
   */
  private final class UseInviteCodeActivitySubcomponentBuilder
      extends UseInviteCodeActivityModule.UseInviteCodeActivitySubcomponent.Builder {
    private UseInviteCodeActivity seedInstance;

    @Override
    public UseInviteCodeActivityModule.UseInviteCodeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UseInviteCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new UseInviteCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UseInviteCodeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Reuses the signup view model path: the Authenticator at construction, the UserApi injected
   * afterwards.
   */
  private final class UseInviteCodeActivitySubcomponentImpl implements UseInviteCodeActivityModule.UseInviteCodeActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<UserApi> userApiProvider;

    private UseInviteCodeActivitySubcomponentImpl(UseInviteCodeActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private SignupViewModel getSignupViewModel() {
      return injectSignupViewModel(SignupViewModelCreator.newSignupViewModel(DaggerAppComponent.this.authRepositoryProvider.get()));
    }

    private UserDetailsViewModelFactory getSignupFactory() {
      return new UserDetailsViewModelFactory(getSignupViewModel());
    }

    private void initialize(final UseInviteCodeActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(UseInviteCodeActivity arg0) {
      injectUseInviteCodeActivity(arg0);
    }

    private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
      SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: a UserDetailsViewModelFactory around a new SignupViewModel.
     */
    private UseInviteCodeActivity injectUseInviteCodeActivity(UseInviteCodeActivity instance) {
      UseInviteCodeActivityInjector.injectSignupFactory(instance, getSignupFactory());
      return instance;
    }
  }

  /**
   * Builder for ContestTakenDetailActivity subcomponents.
   */
  private final class ContestTakenDetailActivitySubcomponentBuilder
      extends ContestTakenDetailActivityBindingModule.ContestTakenDetailActivitySubcomponent.Builder {
    private ContestTakenDetailActivity seedInstance;

    @Override
    public ContestTakenDetailActivityBindingModule.ContestTakenDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContestTakenDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new ContestTakenDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContestTakenDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * ContestTakenDetailActivity needs only LeaderBoardApi, so its Retrofit serves that one
   * interface.
   */
  private final class ContestTakenDetailActivitySubcomponentImpl implements ContestTakenDetailActivityBindingModule.ContestTakenDetailActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<LeaderBoardApi> leaderBoardApiProvider;

    private ContestTakenDetailActivitySubcomponentImpl(ContestTakenDetailActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Takes the shared Authenticator and the memoized LeaderBoardApi; a new view model is made on
     * each call.
     */
    private LeaderBoardViewModel getLeaderBoardViewModel() {
      return new LeaderBoardViewModel(DaggerAppComponent.this.authRepositoryProvider.get(), leaderBoardApiProvider.get());
    }

    private LeaderBoardViewModelFactory getLeaderBoardViewModelFactory() {
      return new LeaderBoardViewModelFactory(getLeaderBoardViewModel());
    }

    private void initialize(final ContestTakenDetailActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.leaderBoardApiProvider =
          SingleCheck.provider(LeaderBoardApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContestTakenDetailActivity arg0) {
      injectContestTakenDetailActivity(arg0);
    }

    private ContestTakenDetailActivity injectContestTakenDetailActivity(ContestTakenDetailActivity instance) {
      ContestTakenDetailMembersInjector.injectLeaderBoardViewModelFactory(instance, getLeaderBoardViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for ContestResultActivity subcomponents.
   */
  private final class ContestResultActivitySubcomponentBuilder
      extends ContestResultActivityBindingModule.ContestResultActivitySubcomponent.Builder {
    private ContestResultActivity seedInstance;

    @Override
    public ContestResultActivityBindingModule.ContestResultActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContestResultActivity.class.getCanonicalName() + " must be set");
      }
      return new ContestResultActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContestResultActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Same ContestApi-only graph as the details activity, but the result activity receives no
   * analytics client.
   */
  private final class ContestResultActivitySubcomponentImpl implements ContestResultActivityBindingModule.ContestResultActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<ContestApi> contestApiProvider;

    private ContestResultActivitySubcomponentImpl(ContestResultActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private ContestsViewModel getContestsViewModel() {
      return new ContestsViewModel(contestApiProvider.get());
    }

    private ContestsViewModelFactory getContestsViewModelFactory() {
      return new ContestsViewModelFactory(getContestsViewModel());
    }

    private void initialize(final ContestResultActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.contestApiProvider =
          SingleCheck.provider(ContestApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContestResultActivity arg0) {
      injectContestResultActivity(arg0);
    }

    /**
     * One member: a contests factory with its own ContestsViewModel.
     */
    private ContestResultActivity injectContestResultActivity(ContestResultActivity instance) {
      ContestResultMembersInjector.injectContestsViewModelFactory(instance, getContestsViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for PaymentActivity subcomponents.
   */
  private final class PaymentActivitySubcomponentBuilder
      extends PaymentActivityModule.PaymentActivitySubcomponent.Builder {
    private PaymentActivity seedInstance;

    @Override
    public PaymentActivityModule.PaymentActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * PaymentActivity gets the Authenticator directly and builds no Retrofit, so the constructor has
   * nothing to initialize.
   */
  private final class PaymentActivitySubcomponentImpl implements PaymentActivityModule.PaymentActivitySubcomponent {
    private PaymentActivitySubcomponentImpl(PaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PaymentActivity arg0) {
      injectPaymentActivity(arg0);
    }

    /**
     * Passes the root Authenticator itself, the same object other subcomponents wrap in view
     * models and use to build Retrofit.
     */
    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      PaymentActivityInjector.injectAuthenticator(instance, DaggerAppComponent.this.authRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ContactUsActivity subcomponents.
   */
  private final class ContactUsActivitySubcomponentBuilder
      extends ContactUsActivityBindingModule.ContactUsActivitySubcomponent.Builder {
    private ContactUsActivity seedInstance;

    @Override
    public ContactUsActivityBindingModule.ContactUsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactUsActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactUsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactUsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Builds the full HomeViewModel dependency set, with four APIs on one Retrofit, for a single
   * home factory.
   */
  private final class ContactUsActivitySubcomponentImpl implements ContactUsActivityBindingModule.ContactUsActivitySubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private ContactUsActivitySubcomponentImpl(ContactUsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final ContactUsActivitySubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContactUsActivity arg0) {
      injectContactUsActivity(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: the home factory. Its construction pulls in storage, a new notification
     * repository and three APIs.
     */
    private ContactUsActivity injectContactUsActivity(ContactUsActivity instance) {
      ContactUsActivityInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Seed type PhoneLoginFragment.
   */
  private final class PhoneLoginFragmentSubcomponentBuilder
      extends PhoneLoginFragmentModule.PhoneLoginFragmentSubcomponent.Builder {
    /**
     * Set through AndroidInjector.Builder.create when the fragment injector dispatches on
     * PhoneLoginFragment, before build is called.
     */
    private PhoneLoginFragment seedInstance;

    @Override
    public PhoneLoginFragmentModule.PhoneLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PhoneLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new PhoneLoginFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneLoginFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Needs only the Authenticator, so no Retrofit or API providers are created.
   */
  private final class PhoneLoginFragmentSubcomponentImpl implements PhoneLoginFragmentModule.PhoneLoginFragmentSubcomponent {
    private PhoneLoginFragmentSubcomponentImpl(PhoneLoginFragmentSubcomponentBuilder builder) {
    }

    private AuthViewModel getAuthViewModel() {
      return new AuthViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(getAuthViewModel());
    }

    @Override
    public void inject(PhoneLoginFragment arg0) {
      injectPhoneLoginFragment(arg0);
    }

    /**
     * Assigns a fresh auth view model factory, the same kind the splash and initial-setup
     * activities receive.
     */
    private PhoneLoginFragment injectPhoneLoginFragment(PhoneLoginFragment instance) {
      PhoneLoginFragmentInjector.injectAuthViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  /**
   * Seed type OtpFragment.
   */
  private final class OtpFragmentSubcomponentBuilder
      extends OtpFragmentModule.OtpFragmentSubcomponent.Builder {
    /**
     * Stored by seedInstance; build checks it for presence only.
     */
    private OtpFragment seedInstance;

    @Override
    public OtpFragmentModule.OtpFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OtpFragment.class.getCanonicalName() + " must be set");
      }
      return new OtpFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OtpFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * inject has an empty body, so injecting an OtpFragment assigns nothing. Keeping its map entry
   * still matters: without a key for the class, the fragment injector would throw for it.
   */
  private final class OtpFragmentSubcomponentImpl implements OtpFragmentModule.OtpFragmentSubcomponent {
    private OtpFragmentSubcomponentImpl(OtpFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(OtpFragment arg0) {}
  }

  /**
   * Seed type SelectLangFragment.
   */
  private final class SelectLangFragmentSubcomponentBuilder
      extends SelectLangFragmentModule.SelectLangFragmentSubcomponent.Builder {
    /**
     * Seeded through create by the fragment injector when SelectLangFragment is injected.
     */
    private SelectLangFragment seedInstance;

    @Override
    public SelectLangFragmentModule.SelectLangFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectLangFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectLangFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectLangFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Authenticator-only graph, like the phone login fragment.
   */
  private final class SelectLangFragmentSubcomponentImpl implements SelectLangFragmentModule.SelectLangFragmentSubcomponent {
    private SelectLangFragmentSubcomponentImpl(SelectLangFragmentSubcomponentBuilder builder) {
    }

    private AuthViewModel getAuthViewModel() {
      return new AuthViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(getAuthViewModel());
    }

    @Override
    public void inject(SelectLangFragment arg0) {
      injectSelectLangFragment(arg0);
    }

    /**
     * One member: an auth view model factory over a new AuthViewModel.
     */
    private SelectLangFragment injectSelectLangFragment(SelectLangFragment instance) {
      SelectLangFragmentInjector.injectAuthViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for TopicsFragment subcomponents.
   */
  private final class TopicsFragmentSubcomponentBuilder
      extends TopicsFragmentModule.TopicsFragmentSubcomponent.Builder {
    private TopicsFragment seedInstance;

    @Override
    public TopicsFragmentModule.TopicsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicsFragment.class.getCanonicalName() + " must be set");
      }
      return new TopicsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Five APIs: TopicApi for the topics view model and four for the HomeViewModel, all on one
   * Retrofit.
   */
  private final class TopicsFragmentSubcomponentImpl implements TopicsFragmentModule.TopicsFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<TopicApi> topicApiProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private TopicsFragmentSubcomponentImpl(TopicsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * One TopicsViewModel per call, over the memoized TopicApi.
     */
    private TopicsViewModel getTopicsViewModel() {
      return new TopicsViewModel(topicApiProvider.get());
    }

    private TopicsViewModelFactory getTopicsViewModelFactory() {
      return new TopicsViewModelFactory(getTopicsViewModel());
    }

    /**
     * Runs twice per injection, inside the HomeViewModel and for the fragment's own field, giving
     * two repositories over one DAO.
     */
    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * TopicApi follows Retrofit directly; all five API providers capture only retrofitProvider.
     */
    private void initialize(final TopicsFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.topicApiProvider =
          SingleCheck.provider(TopicApiFactory.create(retrofitProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(TopicsFragment arg0) {
      injectTopicsFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Four members. The NotificationRepository here is distinct from the one inside the
     * HomeViewModel, and analytics comes from the root.
     */
    private TopicsFragment injectTopicsFragment(TopicsFragment instance) {
      TopicsFragmentInjector.injectFirebaseAnalytics(instance, DaggerAppComponent.this.getFirebaseAnalyticsProvider.get());
      TopicsFragmentInjector.injectTopicsViewModelFactory(instance, getTopicsViewModelFactory());
      TopicsFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      TopicsFragmentInjector.injectNotificationRepository(instance, getNotificationRepository());
      return instance;
    }
  }

  /**
   * Builder for FragmentDrawer subcomponents.
   */
  private final class FragmentDrawerSubcomponentBuilder
      extends FragmentDrawerBindingModule.FragmentDrawerSubcomponent.Builder {
    private FragmentDrawer seedInstance;

    @Override
    public FragmentDrawerBindingModule.FragmentDrawerSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FragmentDrawer.class.getCanonicalName() + " must be set");
      }
      return new FragmentDrawerSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FragmentDrawer arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Home graph only: four APIs behind one Retrofit, feeding the HomeViewModel.
   */
  private final class FragmentDrawerSubcomponentImpl implements FragmentDrawerBindingModule.FragmentDrawerSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private FragmentDrawerSubcomponentImpl(FragmentDrawerSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final FragmentDrawerSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(FragmentDrawer arg0) {
      injectFragmentDrawer(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * FragmentDrawer receives a child fragment injector: a newly built dispatching injector over
     * the full fragment map, so fragments nested in it resolve through the same keys. The call
     * compiles only because FragmentDrawer is a dagger.android.support.DaggerFragment; the
     * inherited member is set before the home factory.
     */
    private FragmentDrawer injectFragmentDrawer(FragmentDrawer instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      FragmentDrawerInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Builder for ProfileFragment subcomponents.
   */
  private final class ProfileFragmentSubcomponentBuilder
      extends ProfileFragmentModule.ProfileFragmentSubcomponent.Builder {
    private ProfileFragment seedInstance;

    @Override
    public ProfileFragmentModule.ProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Supplies three factories and a repository, all from one Retrofit and the root providers.
   */
  private final class ProfileFragmentSubcomponentImpl implements ProfileFragmentModule.ProfileFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * Same signup path: created with the Authenticator, then given the UserApi shared with the
     * HomeViewModel.
     */
    private SignupViewModel getSignupViewModel() {
      return injectSignupViewModel(SignupViewModelCreator.newSignupViewModel(DaggerAppComponent.this.authRepositoryProvider.get()));
    }

    private UserDetailsViewModelFactory getSignupFactory() {
      return new UserDetailsViewModelFactory(getSignupViewModel());
    }

    /**
     * Challenges view model from the Authenticator alone; no API is involved.
     */
    private UserChallengesViewModel getUserChallengesViewModel() {
      return new UserChallengesViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private UserChallengesViewModelFactory getUserChallengesViewModelFactory() {
      return new UserChallengesViewModelFactory(getUserChallengesViewModel());
    }

    private void initialize(final ProfileFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ProfileFragment arg0) {
      injectProfileFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
      SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Four members: three factories, each carrying a new view model, plus a notification
     * repository separate from the HomeViewModel's.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      ProfileFragmentInjector.injectSignupFactory(instance, getSignupFactory());
      ProfileFragmentInjector.injectUserChallengesViewModelFactory(instance, getUserChallengesViewModelFactory());
      ProfileFragmentInjector.injectNotificationRepository(instance, getNotificationRepository());
      return instance;
    }
  }

  /**
   * Builder for ProfileEditFragment subcomponents.
   */
  private final class ProfileEditFragmentSubcomponentBuilder
      extends ProfileEditFragmentModule.ProfileEditFragmentSubcomponent.Builder {
    private ProfileEditFragment seedInstance;

    @Override
    public ProfileEditFragmentModule.ProfileEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileEditFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileEditFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Home and signup view models share this subcomponent's single UserApi.
   */
  private final class ProfileEditFragmentSubcomponentImpl implements ProfileEditFragmentModule.ProfileEditFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private ProfileEditFragmentSubcomponentImpl(ProfileEditFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private SignupViewModel getSignupViewModel() {
      return injectSignupViewModel(SignupViewModelCreator.newSignupViewModel(DaggerAppComponent.this.authRepositoryProvider.get()));
    }

    private UserDetailsViewModelFactory getSignupFactory() {
      return new UserDetailsViewModelFactory(getSignupViewModel());
    }

    private void initialize(final ProfileEditFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ProfileEditFragment arg0) {
      injectProfileEditFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
      SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Two factories; both view models receive the same UserApi through members injection.
     */
    private ProfileEditFragment injectProfileEditFragment(ProfileEditFragment instance) {
      ProfileEditFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      ProfileEditFragmentInjector.injectSignupFactory(instance, getSignupFactory());
      return instance;
    }
  }

  /**
   * Builder for QuestionDisplayFragment subcomponents.
   */
  private final class QuestionDisplayFragmentSubcomponentBuilder
      extends QuestionDisplayFragmentModule.QuestionDisplayFragmentSubcomponent.Builder {
    private QuestionDisplayFragment seedInstance;

    @Override
    public QuestionDisplayFragmentModule.QuestionDisplayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuestionDisplayFragment.class.getCanonicalName() + " must be set");
      }
      return new QuestionDisplayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuestionDisplayFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Needs only ChallengeApi. The RunningQuizViewModel built here is a different object from the
   * one QuizActivity receives, because each injection builds its own.
   */
  private final class QuestionDisplayFragmentSubcomponentImpl implements QuestionDisplayFragmentModule.QuestionDisplayFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<ChallengeApi> challengeApiProvider;

    private QuestionDisplayFragmentSubcomponentImpl(QuestionDisplayFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Authenticator and ChallengeApi, as in QuizActivity; the view model is new per call.
     */
    private RunningQuizViewModel getRunningQuizViewModel() {
      return new RunningQuizViewModel(DaggerAppComponent.this.authRepositoryProvider.get(), challengeApiProvider.get());
    }

    private RunningQuizModelFactory getRunningQuizModelFactory() {
      return new RunningQuizModelFactory(getRunningQuizViewModel());
    }

    private void initialize(final QuestionDisplayFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.challengeApiProvider =
          SingleCheck.provider(ChallengeApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(QuestionDisplayFragment arg0) {
      injectQuestionDisplayFragment(arg0);
    }

    /**
     * One member: the running-quiz factory.
     */
    private QuestionDisplayFragment injectQuestionDisplayFragment(QuestionDisplayFragment instance) {
      QuestionDisplayFragmentInjector.injectRunningQuizModelFactory(instance, getRunningQuizModelFactory());
      return instance;
    }
  }

  /**
   * Seed type UserChallengesFragment.
   */
  private final class UserChallengesFragmentSubcomponentBuilder
      extends UserChallengesFragmentModule.UserChallengesFragmentSubcomponent.Builder {
    /**
     * Filled by seedInstance, which rejects null before build can run.
     */
    private UserChallengesFragment seedInstance;

    @Override
    public UserChallengesFragmentModule.UserChallengesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserChallengesFragment.class.getCanonicalName() + " must be set");
      }
      return new UserChallengesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserChallengesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Authenticator-only graph; no Retrofit is created.
   */
  private final class UserChallengesFragmentSubcomponentImpl implements UserChallengesFragmentModule.UserChallengesFragmentSubcomponent {
    private UserChallengesFragmentSubcomponentImpl(UserChallengesFragmentSubcomponentBuilder builder) {
    }

    private UserChallengesViewModel getUserChallengesViewModel() {
      return new UserChallengesViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private UserChallengesViewModelFactory getUserChallengesViewModelFactory() {
      return new UserChallengesViewModelFactory(getUserChallengesViewModel());
    }

    @Override
    public void inject(UserChallengesFragment arg0) {
      injectUserChallengesFragment(arg0);
    }

    /**
     * One member: a challenges factory with its own view model.
     */
    private UserChallengesFragment injectUserChallengesFragment(UserChallengesFragment instance) {
      UserChallengesFragmentInjector.injectUserChallengesViewModelFactory(instance, getUserChallengesViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for ReceivedChallengesFragment subcomponents.
   */
  private final class ReceivedChallengesFragmentSubcomponentBuilder
      extends ReceivedChallengesFragmentModule.ReceivedChallengesFragmentSubcomponent.Builder {
    private ReceivedChallengesFragment seedInstance;

    @Override
    public ReceivedChallengesFragmentModule.ReceivedChallengesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceivedChallengesFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceivedChallengesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReceivedChallengesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Same Authenticator-only graph as the user challenges fragment.
   */
  private final class ReceivedChallengesFragmentSubcomponentImpl implements ReceivedChallengesFragmentModule.ReceivedChallengesFragmentSubcomponent {
    private ReceivedChallengesFragmentSubcomponentImpl(ReceivedChallengesFragmentSubcomponentBuilder builder) {
    }

    private UserChallengesViewModel getUserChallengesViewModel() {
      return new UserChallengesViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private UserChallengesViewModelFactory getUserChallengesViewModelFactory() {
      return new UserChallengesViewModelFactory(getUserChallengesViewModel());
    }

    @Override
    public void inject(ReceivedChallengesFragment arg0) {
      injectReceivedChallengesFragment(arg0);
    }

    /**
     * One member: a challenges factory around a fresh UserChallengesViewModel.
     */
    private ReceivedChallengesFragment injectReceivedChallengesFragment(ReceivedChallengesFragment instance) {
      ReceivedChallengesFragmentInjector.injectUserChallengesViewModelFactory(instance, getUserChallengesViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for GivenChallengesFragment subcomponents.
   */
  private final class GivenChallengesFragmentSubcomponentBuilder
      extends GivenChallengesFragmentModule.GivenChallengesFragmentSubcomponent.Builder {
    private GivenChallengesFragment seedInstance;

    @Override
    public GivenChallengesFragmentModule.GivenChallengesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GivenChallengesFragment.class.getCanonicalName() + " must be set");
      }
      return new GivenChallengesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GivenChallengesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Besides the challenges factory, this fragment gets a ContactRepository over the shared DAOs;
   * still no Retrofit.
   */
  private final class GivenChallengesFragmentSubcomponentImpl implements GivenChallengesFragmentModule.GivenChallengesFragmentSubcomponent {
    private GivenChallengesFragmentSubcomponentImpl(GivenChallengesFragmentSubcomponentBuilder builder) {
    }

    private UserChallengesViewModel getUserChallengesViewModel() {
      return new UserChallengesViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private UserChallengesViewModelFactory getUserChallengesViewModelFactory() {
      return new UserChallengesViewModelFactory(getUserChallengesViewModel());
    }

    /**
     * A new repository over the root ContactDao and PhoneDao.
     */
    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    @Override
    public void inject(GivenChallengesFragment arg0) {
      injectGivenChallengesFragment(arg0);
    }

    /**
     * Two independent members; their order is free.
     */
    private GivenChallengesFragment injectGivenChallengesFragment(GivenChallengesFragment instance) {
      GivenChallengesFragmentInjector.injectUserChallengesViewModelFactory(instance, getUserChallengesViewModelFactory());
      GivenChallengesFragmentInjector.injectContactRepository(instance, getContactRepository());
      return instance;
    }
  }

  /**
   * Builder for ContactsFragment subcomponents.
   */
  private final class ContactsFragmentSubcomponentBuilder
      extends ContactsFragmentModule.ContactsFragmentSubcomponent.Builder {
    private ContactsFragment seedInstance;

    @Override
    public ContactsFragmentModule.ContactsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The contacts path touches only local DAOs, so no Retrofit is built.
   */
  private final class ContactsFragmentSubcomponentImpl implements ContactsFragmentModule.ContactsFragmentSubcomponent {
    private ContactsFragmentSubcomponentImpl(ContactsFragmentSubcomponentBuilder builder) {
    }

    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    /**
     * Each call builds a ContactsViewModel around a new ContactRepository.
     */
    private ContactsViewModel getContactsViewModel() {
      return new ContactsViewModel(getContactRepository());
    }

    private ContactsViewModelFactory getContactsViewModelFactory() {
      return new ContactsViewModelFactory(getContactsViewModel());
    }

    @Override
    public void inject(ContactsFragment arg0) {
      injectContactsFragment(arg0);
    }

    /**
     * One member: a contacts factory whose view model holds its own repository.
     */
    private ContactsFragment injectContactsFragment(ContactsFragment instance) {
      ContactsFragmentInjector.injectContactsViewModelFactory(instance, getContactsViewModelFactory());
      return instance;
    }
  }

  /**
   * Seed type InviteFriendsFragment.
   */
  private final class InviteFriendsFragmentSubcomponentBuilder
      extends InviteFriendsFragmentModule.InviteFriendsFragmentSubcomponent.Builder {
    /**
     * Seeded by the fragment injector through create before build.
     */
    private InviteFriendsFragment seedInstance;

    @Override
    public InviteFriendsFragmentModule.InviteFriendsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InviteFriendsFragment.class.getCanonicalName() + " must be set");
      }
      return new InviteFriendsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InviteFriendsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * UserApi is declared before CommunityApi here. Order within initialize is free because each
   * captures only retrofitProvider.
   */
  private final class InviteFriendsFragmentSubcomponentImpl implements InviteFriendsFragmentModule.InviteFriendsFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private InviteFriendsFragmentSubcomponentImpl(InviteFriendsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    /**
     * Created with a new ContactRepository, then given the memoized UserApi after construction.
     */
    private InviteFriendsViewModel getInviteFriendsViewModel() {
      return injectInviteFriendsViewModel(InviteFriendsViewModelCreator.newInviteFriendsViewModel(getContactRepository()));
    }

    private InviteFriendsViewModelFactory getInviteFriendsViewModelFactory() {
      return new InviteFriendsViewModelFactory(getInviteFriendsViewModel());
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final InviteFriendsFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
    }

    @Override
    public void inject(InviteFriendsFragment arg0) {
      injectInviteFriendsFragment(arg0);
    }

    private InviteFriendsViewModel injectInviteFriendsViewModel(InviteFriendsViewModel instance) {
      InviteFriendsViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * The invite factory is assigned first. Both its view model and the HomeViewModel receive the
     * same UserApi instance.
     */
    private InviteFriendsFragment injectInviteFriendsFragment(InviteFriendsFragment instance) {
      InviteFriendsFragmentInjector.injectInviteFriendsViewModelFactory(instance, getInviteFriendsViewModelFactory());
      InviteFriendsFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Seed type JoinedFriendsFragment.
   */
  private final class JoinedFriendsFragmentSubcomponentBuilder
      extends JoinedFriendsFragmentModule.JoinedFriendsFragmentSubcomponent.Builder {
    /**
     * Filled by seedInstance for JoinedFriendsFragment injections.
     */
    private JoinedFriendsFragment seedInstance;

    @Override
    public JoinedFriendsFragmentModule.JoinedFriendsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JoinedFriendsFragment.class.getCanonicalName() + " must be set");
      }
      return new JoinedFriendsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(JoinedFriendsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * UserApi-only graph on its own Retrofit, for the signup view model.
   */
  private final class JoinedFriendsFragmentSubcomponentImpl implements JoinedFriendsFragmentModule.JoinedFriendsFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<UserApi> userApiProvider;

    private JoinedFriendsFragmentSubcomponentImpl(JoinedFriendsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private SignupViewModel getSignupViewModel() {
      return injectSignupViewModel(SignupViewModelCreator.newSignupViewModel(DaggerAppComponent.this.authRepositoryProvider.get()));
    }

    private UserDetailsViewModelFactory getSignupFactory() {
      return new UserDetailsViewModelFactory(getSignupViewModel());
    }

    private void initialize(final JoinedFriendsFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(JoinedFriendsFragment arg0) {
      injectJoinedFriendsFragment(arg0);
    }

    private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
      SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: a UserDetailsViewModelFactory around a new SignupViewModel.
     */
    private JoinedFriendsFragment injectJoinedFriendsFragment(JoinedFriendsFragment instance) {
      JoinedFriendsFragmentInjector.injectSignupFactory(instance, getSignupFactory());
      return instance;
    }
  }

  /**
   * Seed type NotificationsFragment.
   */
  private final class NotificationsFragmentSubcomponentBuilder
      extends NotificationsFragmentModule.NotificationsFragmentSubcomponent.Builder {
    /**
     * Stored seed for NotificationsFragment; build rejects its absence.
     */
    private NotificationsFragment seedInstance;

    @Override
    public NotificationsFragmentModule.NotificationsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NotificationsFragment.class.getCanonicalName() + " must be set");
      }
      return new NotificationsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * No Retrofit is needed. Both view models depend only on the Authenticator or the local
   * notification DAO.
   */
  private final class NotificationsFragmentSubcomponentImpl implements NotificationsFragmentModule.NotificationsFragmentSubcomponent {
    private NotificationsFragmentSubcomponentImpl(NotificationsFragmentSubcomponentBuilder builder) {
    }

    private UserChallengesViewModel getUserChallengesViewModel() {
      return new UserChallengesViewModel(DaggerAppComponent.this.authRepositoryProvider.get());
    }

    private UserChallengesViewModelFactory getUserChallengesViewModelFactory() {
      return new UserChallengesViewModelFactory(getUserChallengesViewModel());
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    /**
     * NotificationsViewModel gets its own new NotificationRepository over the shared DAO.
     */
    private NotificationsViewModel getNotificationsViewModel() {
      return new NotificationsViewModel(getNotificationRepository());
    }

    private NotificationsViewModelFactory getNotificationsViewModelFactory() {
      return new NotificationsViewModelFactory(getNotificationsViewModel());
    }

    @Override
    public void inject(NotificationsFragment arg0) {
      injectNotificationsFragment(arg0);
    }

    /**
     * Two factories: one around a UserChallengesViewModel and one around a NotificationsViewModel.
     */
    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
      NotificationsFragmentInjector.injectUserChallengesViewModelFactory(instance, getUserChallengesViewModelFactory());
      NotificationsFragmentInjector.injectNotificationsViewModelFactory(instance, getNotificationsViewModelFactory());
      return instance;
    }
  }

  /**
   * Builds ContestsFragment subcomponents; the fragment map pairs ContestsFragment.class with this
   * builder's provider.
   */
  private final class ContestsFragmentBindingSubcomponentBuilder
      extends ContestsFragmentBindingModule.ContestsFragmentBindingSubcomponent.Builder {
    private ContestsFragment seedInstance;

    @Override
    public ContestsFragmentBindingModule.ContestsFragmentBindingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContestsFragment.class.getCanonicalName() + " must be set");
      }
      return new ContestsFragmentBindingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContestsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Five APIs on one Retrofit: four for the HomeViewModel and ContestApi for the contests view
   * model.
   */
  private final class ContestsFragmentBindingSubcomponentImpl implements ContestsFragmentBindingModule.ContestsFragmentBindingSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<ContestApi> contestApiProvider;

    private ContestsFragmentBindingSubcomponentImpl(ContestsFragmentBindingSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * One ContestsViewModel per call, over the memoized ContestApi.
     */
    private ContestsViewModel getContestsViewModel() {
      return new ContestsViewModel(contestApiProvider.get());
    }

    private ContestsViewModelFactory getContestsViewModelFactory() {
      return new ContestsViewModelFactory(getContestsViewModel());
    }

    private void initialize(final ContestsFragmentBindingSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.contestApiProvider =
          SingleCheck.provider(ContestApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContestsFragment arg0) {
      injectContestsFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * The home factory and the contests factory are independent, and both are new for this
     * injection.
     */
    private ContestsFragment injectContestsFragment(ContestsFragment instance) {
      ContestsFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      ContestsFragmentInjector.injectContestsViewModelFactory(instance, getContestsViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for ContestHomeFragment subcomponents.
   */
  private final class ContestHomeFragmentSubcomponentBuilder
      extends ContestHomeFragmentModule.ContestHomeFragmentSubcomponent.Builder {
    private ContestHomeFragment seedInstance;

    @Override
    public ContestHomeFragmentModule.ContestHomeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContestHomeFragment.class.getCanonicalName() + " must be set");
      }
      return new ContestHomeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContestHomeFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Home graph only, with four APIs behind one Retrofit.
   */
  private final class ContestHomeFragmentSubcomponentImpl implements ContestHomeFragmentModule.ContestHomeFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private ContestHomeFragmentSubcomponentImpl(ContestHomeFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final ContestHomeFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ContestHomeFragment arg0) {
      injectContestHomeFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: the home factory.
     */
    private ContestHomeFragment injectContestHomeFragment(ContestHomeFragment instance) {
      ContestHomeFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Builder for CommunityFragment subcomponents.
   */
  private final class CommunityFragmentSubcomponentBuilder
      extends CommunityFragmentModule.CommunityFragmentSubcomponent.Builder {
    private CommunityFragment seedInstance;

    @Override
    public CommunityFragmentModule.CommunityFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommunityFragment.class.getCanonicalName() + " must be set");
      }
      return new CommunityFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommunityFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Same home-only graph as ContestHomeFragment; the fragment gets just the home factory.
   */
  private final class CommunityFragmentSubcomponentImpl implements CommunityFragmentModule.CommunityFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private CommunityFragmentSubcomponentImpl(CommunityFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final CommunityFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(CommunityFragment arg0) {
      injectCommunityFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member. Building it constructs a full HomeViewModel with storage, a new repository and
     * three APIs.
     */
    private CommunityFragment injectCommunityFragment(CommunityFragment instance) {
      CommunityFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Seed type JoinCommunityBenefitsFragment.
   */
  private final class JoinCommunityBenefitsFragmentSubcomponentBuilder
      extends JoinCommunityBenefitsFragmentModule.JoinCommunityBenefitsFragmentSubcomponent.Builder {
    /**
     * Seeded through create when the fragment injector handles JoinCommunityBenefitsFragment.
     */
    private JoinCommunityBenefitsFragment seedInstance;

    @Override
    public JoinCommunityBenefitsFragmentModule.JoinCommunityBenefitsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JoinCommunityBenefitsFragment.class.getCanonicalName() + " must be set");
      }
      return new JoinCommunityBenefitsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(JoinCommunityBenefitsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Home-only graph with four APIs on one Retrofit.
   */
  private final class JoinCommunityBenefitsFragmentSubcomponentImpl implements JoinCommunityBenefitsFragmentModule.JoinCommunityBenefitsFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private JoinCommunityBenefitsFragmentSubcomponentImpl(JoinCommunityBenefitsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final JoinCommunityBenefitsFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(JoinCommunityBenefitsFragment arg0) {
      injectJoinCommunityBenefitsFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: the home factory.
     */
    private JoinCommunityBenefitsFragment injectJoinCommunityBenefitsFragment(JoinCommunityBenefitsFragment instance) {
      JoinCommunityBenefitsFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Builder for CommunityLeaderBoardFragment subcomponents.
   */
  private final class CommunityLeaderBoardFragmentSubcomponentBuilder
      extends CommunityLeaderBoardFragmentModule.CommunityLeaderBoardFragmentSubcomponent.Builder {
    private CommunityLeaderBoardFragment seedInstance;

    @Override
    public CommunityLeaderBoardFragmentModule.CommunityLeaderBoardFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommunityLeaderBoardFragment.class.getCanonicalName() + " must be set");
      }
      return new CommunityLeaderBoardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommunityLeaderBoardFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Adds LeaderBoardApi to the home set. LeaderBoardViewModel and HomeViewModel both receive the
   * same Authenticator.
   */
  private final class CommunityLeaderBoardFragmentSubcomponentImpl implements CommunityLeaderBoardFragmentModule.CommunityLeaderBoardFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<LeaderBoardApi> leaderBoardApiProvider;

    private CommunityLeaderBoardFragmentSubcomponentImpl(CommunityLeaderBoardFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * Takes the shared Authenticator and this subcomponent's LeaderBoardApi, which comes from the
     * same Retrofit as the home APIs.
     */
    private LeaderBoardViewModel getLeaderBoardViewModel() {
      return new LeaderBoardViewModel(DaggerAppComponent.this.authRepositoryProvider.get(), leaderBoardApiProvider.get());
    }

    private LeaderBoardViewModelFactory getLeaderBoardViewModelFactory() {
      return new LeaderBoardViewModelFactory(getLeaderBoardViewModel());
    }

    private void initialize(final CommunityLeaderBoardFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.leaderBoardApiProvider =
          SingleCheck.provider(LeaderBoardApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(CommunityLeaderBoardFragment arg0) {
      injectCommunityLeaderBoardFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Home factory first, then the leaderboard factory; each carries its own new view model.
     */
    private CommunityLeaderBoardFragment injectCommunityLeaderBoardFragment(CommunityLeaderBoardFragment instance) {
      CommunityLeaderBoardFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      CommunityLeaderBoardFragmentInjector.injectLeaderBoardViewModelFactory(instance, getLeaderBoardViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for CoinsFragment subcomponents.
   */
  private final class CoinsFragmentSubcomponentBuilder
      extends CoinsFragmentModule.CoinsFragmentSubcomponent.Builder {
    private CoinsFragment seedInstance;

    @Override
    public CoinsFragmentModule.CoinsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CoinsFragment.class.getCanonicalName() + " must be set");
      }
      return new CoinsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CoinsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Home-only graph; CoinsFragment receives no ledger API of its own.
   */
  private final class CoinsFragmentSubcomponentImpl implements CoinsFragmentModule.CoinsFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private CoinsFragmentSubcomponentImpl(CoinsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final CoinsFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(CoinsFragment arg0) {
      injectCoinsFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: the home factory.
     */
    private CoinsFragment injectCoinsFragment(CoinsFragment instance) {
      CoinsFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Seed type WalletFragment.
   */
  private final class WalletFragmentSubcomponentBuilder
      extends WalletFragmentModule.WalletFragmentSubcomponent.Builder {
    /**
     * Filled by seedInstance; a null argument throws NullPointerException.
     */
    private WalletFragment seedInstance;

    @Override
    public WalletFragmentModule.WalletFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WalletFragment.class.getCanonicalName() + " must be set");
      }
      return new WalletFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WalletFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Six APIs on one Retrofit: four for the HomeViewModel, plus WithdrawApi and LedgerApi for their
   * view models.
   */
  private final class WalletFragmentSubcomponentImpl implements WalletFragmentModule.WalletFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<WithdrawApi> withdrawApiProvider;

    private Provider<LedgerApi> ledgerApiProvider;

    private WalletFragmentSubcomponentImpl(WalletFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    /**
     * One WithdrawViewModel per call, over the memoized WithdrawApi.
     */
    private WithdrawViewModel getWithdrawViewModel() {
      return new WithdrawViewModel(withdrawApiProvider.get());
    }

    private WithdrawViewModelFactory getWithdrawViewModelFactory() {
      return new WithdrawViewModelFactory(getWithdrawViewModel());
    }

    /**
     * One LedgerViewModel per call. It holds the same LedgerApi instance for this injection as any
     * other ledger consumer here.
     */
    private LedgerViewModel getLedgerViewModel() {
      return new LedgerViewModel(ledgerApiProvider.get());
    }

    private LedgerViewModelFactory getLedgerViewModelFactory() {
      return new LedgerViewModelFactory(getLedgerViewModel());
    }

    /**
     * Retrofit first; WithdrawApi and LedgerApi follow the home APIs, all capturing only
     * retrofitProvider.
     */
    private void initialize(final WalletFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.withdrawApiProvider =
          SingleCheck.provider(WithdrawApiFactory.create(retrofitProvider));
      this.ledgerApiProvider =
          SingleCheck.provider(LedgerApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(WalletFragment arg0) {
      injectWalletFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * Three factories, each with its own new view model; their order is free.
     */
    private WalletFragment injectWalletFragment(WalletFragment instance) {
      WalletFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      WalletFragmentInjector.injectWithdrawViewModelFactory(instance, getWithdrawViewModelFactory());
      WalletFragmentInjector.injectLedgerViewModelFactory(instance, getLedgerViewModelFactory());
      return instance;
    }
  }

  /**
   * Seed type JoinCommunityFragment.
   */
  private final class JoinCommunityFragmentSubcomponentBuilder
      extends JoinCommunityFragmentModule.JoinCommunityFragmentSubcomponent.Builder {
    /**
     * Seeded by the fragment injector before build.
     */
    private JoinCommunityFragment seedInstance;

    @Override
    public JoinCommunityFragmentModule.JoinCommunityFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JoinCommunityFragment.class.getCanonicalName() + " must be set");
      }
      return new JoinCommunityFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(JoinCommunityFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Home-only graph on one Retrofit.
   */
  private final class JoinCommunityFragmentSubcomponentImpl implements JoinCommunityFragmentModule.JoinCommunityFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<CommunityApi> communityApiProvider;

    private Provider<AnnouncementService> announcementServiceProvider;

    private Provider<UserApi> userApiProvider;

    private JoinCommunityFragmentSubcomponentImpl(JoinCommunityFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private HomeViewModel getHomeViewModel() {
      return injectHomeViewModel(HomeViewModelCreator.newHomeViewModel(DaggerAppComponent.this.authRepositoryProvider.get(),
          DaggerAppComponent.this.getStorageProvider.get(), getNotificationRepository(), communityApiProvider.get(),
          announcementServiceProvider.get()));
    }

    private HomeViewModelFactory getHomeFactory() {
      return new HomeViewModelFactory(getHomeViewModel());
    }

    private void initialize(final JoinCommunityFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.communityApiProvider =
          SingleCheck.provider(CommunityApiFactory.create(retrofitProvider));
      this.announcementServiceProvider =
          SingleCheck.provider(AnnouncementServiceFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(JoinCommunityFragment arg0) {
      injectJoinCommunityFragment(arg0);
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
      return instance;
    }

    /**
     * One member: the home factory.
     */
    private JoinCommunityFragment injectJoinCommunityFragment(JoinCommunityFragment instance) {
      JoinCommunityFragmentInjector.injectHomeFactory(instance, getHomeFactory());
      return instance;
    }
  }

  /**
   * Seed type PrizeDistributionFragment.
   */
  private final class PrizeDistributionFragmentSubcomponentBuilder
      extends PrizeDistributionFragmentModule.PrizeDistributionFragmentSubcomponent.Builder {
    /**
     * Stored seed for PrizeDistributionFragment; build throws IllegalStateException without it.
     */
    private PrizeDistributionFragment seedInstance;

    @Override
    public PrizeDistributionFragmentModule.PrizeDistributionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PrizeDistributionFragment.class.getCanonicalName() + " must be set");
      }
      return new PrizeDistributionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PrizeDistributionFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * ContestApi-only graph, like the contest details and result activities.
   */
  private final class PrizeDistributionFragmentSubcomponentImpl implements PrizeDistributionFragmentModule.PrizeDistributionFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<ContestApi> contestApiProvider;

    private PrizeDistributionFragmentSubcomponentImpl(PrizeDistributionFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private ContestsViewModel getContestsViewModel() {
      return new ContestsViewModel(contestApiProvider.get());
    }

    private ContestsViewModelFactory getContestsViewModelFactory() {
      return new ContestsViewModelFactory(getContestsViewModel());
    }

    private void initialize(final PrizeDistributionFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.contestApiProvider =
          SingleCheck.provider(ContestApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(PrizeDistributionFragment arg0) {
      injectPrizeDistributionFragment(arg0);
    }

    /**
     * One member: a contests factory with its own view model.
     */
    private PrizeDistributionFragment injectPrizeDistributionFragment(PrizeDistributionFragment instance) {
      PrizeDistributionFragmentInjector.injectContestsViewModelFactory(instance, getContestsViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for LedgerFragment subcomponents.
   */
  private final class LedgerFragmentSubcomponentBuilder
      extends LedgerFragmentModule.LedgerFragmentSubcomponent.Builder {
    private LedgerFragment seedInstance;

    @Override
    public LedgerFragmentModule.LedgerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LedgerFragment.class.getCanonicalName() + " must be set");
      }
      return new LedgerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LedgerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * LedgerApi only; this Retrofit is separate from the one WalletFragment builds.
   */
  private final class LedgerFragmentSubcomponentImpl implements LedgerFragmentModule.LedgerFragmentSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<LedgerApi> ledgerApiProvider;

    private LedgerFragmentSubcomponentImpl(LedgerFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * A new LedgerViewModel over this injection's LedgerApi.
     */
    private LedgerViewModel getLedgerViewModel() {
      return new LedgerViewModel(ledgerApiProvider.get());
    }

    private LedgerViewModelFactory getLedgerViewModelFactory() {
      return new LedgerViewModelFactory(getLedgerViewModel());
    }

    private void initialize(final LedgerFragmentSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.ledgerApiProvider =
          SingleCheck.provider(LedgerApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(LedgerFragment arg0) {
      injectLedgerFragment(arg0);
    }

    /**
     * One member: the ledger factory.
     */
    private LedgerFragment injectLedgerFragment(LedgerFragment instance) {
      LedgerFragmentInjector.injectLedgerViewModelFactory(instance, getLedgerViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for ChaturTaskService subcomponents, dispatched through the service map.
   */
  private final class ChaturTaskServiceSubcomponentBuilder
      extends ChaturTaskServiceBindingModule.ChaturTaskServiceSubcomponent.Builder {
    private ChaturTaskService seedInstance;

    @Override
    public ChaturTaskServiceBindingModule.ChaturTaskServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChaturTaskService.class.getCanonicalName() + " must be set");
      }
      return new ChaturTaskServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChaturTaskService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Background service graph: ContactApi, LogApi and UserApi from one Retrofit, plus two
   * repositories and the root Authenticator.
   */
  private final class ChaturTaskServiceSubcomponentImpl implements ChaturTaskServiceBindingModule.ChaturTaskServiceSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<ContactApi> contactApiProvider;

    private Provider<LogApi> logApiProvider;

    private Provider<UserApi> userApiProvider;

    private ChaturTaskServiceSubcomponentImpl(ChaturTaskServiceSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * A new ContactRepository over the shared ContactDao and PhoneDao.
     */
    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    /**
     * A new NotificationRepository over the shared NotificationDao.
     */
    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    /**
     * Retrofit first; the three APIs capture it, and their relative order is free.
     */
    private void initialize(final ChaturTaskServiceSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.contactApiProvider =
          SingleCheck.provider(ContactApiFactory.create(retrofitProvider));
      this.logApiProvider =
          SingleCheck.provider(LogApiFactory.create(retrofitProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(ChaturTaskService arg0) {
      injectChaturTaskService(arg0);
    }

    /**
     * Six members. UserApi and LogApi come from the same memoized Retrofit as ContactApi, and the
     * Authenticator given here is the one that Retrofit was built from.
     */
    private ChaturTaskService injectChaturTaskService(ChaturTaskService instance) {
      ChaturTaskServiceInjector.injectContactApi(instance, contactApiProvider.get());
      ChaturTaskServiceInjector.injectContactRepository(instance, getContactRepository());
      ChaturTaskServiceInjector.injectNotificationRepository(instance, getNotificationRepository());
      ChaturTaskServiceInjector.injectLogApi(instance, logApiProvider.get());
      ChaturTaskServiceInjector.injectUserApi(instance, userApiProvider.get());
      ChaturTaskServiceInjector.injectAuthenticator(instance, DaggerAppComponent.this.authRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CFibMessagingService subcomponents.
   */
  private final class FibMessagingServiceSubcomponentBuilder
      extends FibMessagingServiceBindingModule.FibMessagingServiceSubcomponent.Builder {
    private CFibMessagingService seedInstance;

    @Override
    public FibMessagingServiceBindingModule.FibMessagingServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CFibMessagingService.class.getCanonicalName() + " must be set");
      }
      return new FibMessagingServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CFibMessagingService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * No ContactApi here, only UserApi and LogApi, though the service still gets a ContactRepository
   * over the local DAOs.
   */
  private final class FibMessagingServiceSubcomponentImpl implements FibMessagingServiceBindingModule.FibMessagingServiceSubcomponent {
    private Provider<Retrofit> retrofitProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<LogApi> logApiProvider;

    private FibMessagingServiceSubcomponentImpl(FibMessagingServiceSubcomponentBuilder builder) {
      initialize(builder);
    }

    private NotificationRepository getNotificationRepository() {
      return new NotificationRepository(DaggerAppComponent.this.notificationDaoProvider.get());
    }

    private ContactRepository getContactRepository() {
      return new ContactRepository(DaggerAppComponent.this.getContactDaoProvider.get(),
          DaggerAppComponent.this.phoneDaoProvider.get());
    }

    /**
     * UserApi is created before LogApi; both depend only on retrofitProvider.
     */
    private void initialize(final FibMessagingServiceSubcomponentBuilder builder) {
      this.retrofitProvider =
          SingleCheck.provider(AuthRetrofitFactory.create(DaggerAppComponent.this.authRepositoryProvider));
      this.userApiProvider =
          SingleCheck.provider(UserApiFactory.create(retrofitProvider));
      this.logApiProvider =
          SingleCheck.provider(LogApiFactory.create(retrofitProvider));
    }

    @Override
    public void inject(CFibMessagingService arg0) {
      injectCFibMessagingService(arg0);
    }

    /**
     * Five members. The Authenticator is the root instance, and both repositories are new objects
     * over the shared DAOs.
     */
    private CFibMessagingService injectCFibMessagingService(CFibMessagingService instance) {
      CFibMessagingServiceInjector.injectUserApi(instance, userApiProvider.get());
      CFibMessagingServiceInjector.injectLogApi(instance, logApiProvider.get());
      CFibMessagingServiceInjector.injectAuthenticator(instance, DaggerAppComponent.this.authRepositoryProvider.get());
      CFibMessagingServiceInjector.injectNotificationRepository(instance, getNotificationRepository());
      CFibMessagingServiceInjector.injectContactRepository(instance, getContactRepository());
      return instance;
    }
  }

  /**
   * Collects the two module instances the root needs. FirebaseModule feeds the application, the
   * Firebase clients and the Authenticator; DatabaseModule feeds the database and the DAOs.
   */
  public static final class Builder {
    private FirebaseModule firebaseModule;

    private DatabaseModule databaseModule;

    /**
     * Private, so newBuilder is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Validates both modules before construction. A missing firebaseModule is reported first, so
     * if both are missing the message names FirebaseModule.
     */
    public AppComponent build() {
      if (firebaseModule == null) {
        throw new IllegalStateException(FirebaseModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull rejects null with NullPointerException. Calling the setter twice keeps the last
     * module.
     */
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * Same null rule as the firebase setter; returns this so the setters can be chained before
     * build.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
