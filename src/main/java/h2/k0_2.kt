/*
 * A zero-argument function object whose kind, fixed at construction, picks one of many unrelated
 * actions, and whose payload is cast on each invoke to the type that action needs. Most kinds call
 * a supplier held in the payload and cast its result to z0_2, or return the payload as a fragment
 * or dialog. Several kinds wrap another k0_2, so instances nest and the inner one runs its own
 * branch first. The larger branches move a directory's files, classify the device form factor, and
 * build and restore a navigation controller for a NavHostFragment.
 */
package h2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.telephony.TelephonyManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.livefeed.ValueSupplier
import app.news.ValueProviderWrapper
import app.settings.notifications.ValueLambda
import app.settings.notifications.ValueProviderFn
import app.teachers.ValueSupplierFn
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.bereaind.R
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.settings.ui.ConsultTermsOfUseFragment
import com.branelor.media.settings.ui.MessagesNotificationsFragment
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.media.settings.ui.SettingsFragment
import events.ValueProvider
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * A payload whose runtime type doesn't match the cast in its kind's branch makes invoke throw a
 * ClassCastException, and a null payload fails the same way wherever the branch casts to a
 * non-null type.
 */
class k0_2(@JvmField val kind: Int, @JvmField val payload: Any?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Hands the payload to j0_2.k and returns that result unchanged.
            0 -> return j0_2.k(payload as z0_2)

            // Returns a new all-null array as long as the payload array without reading its
            // elements. For example, a 3-element payload gives a 3-slot array.
            1 -> return arrayOfNulls<i4.c_2?>((payload as Array<Ll.h_2>).size)

            2 -> {
                val fn = payload as ValueSupplier
                return fn() as z0_2
            }

            3 -> {
                val fn = payload as ValueSupplierFn
                return fn() as z0_2
            }

            4 -> {
                val view = payload as m0.b_2
                // Creates the state object only on the first call and stores it in the view's P
                // field, so later calls with the same view return that same instance.
                val state = view.P ?: m0.i_2().also { view.P = it }
                // The graphics context is attached only while b is null, and c() is called before
                // b is assigned.
                if (state.b == null) {
                    val ctx = G0.n_2.g(view).graphicsContext
                    state.c()
                    state.b = ctx
                }
                return state
            }

            // Moves every file of the source directory into the destination directory
            5 -> {
                val task = payload as ne.f_2
                val scope = task.C
                val srcDir = task.A
                val destDir = task.B
                val log = scope.a

                // When m returns false for the source, an INFO message goes to maintainers only
                // and the branch returns true. The caller then sees success although no file was
                // moved.
                if (!Dh.b_2.m(srcDir, log)) {
                    P5.i0_2.v(
                        scope.a,
                        Xd.b_2.INFO,
                        Xd.c_2.MAINTAINER,
                        ce.c_2(srcDir, 7),
                        null,
                        false,
                        24
                    )
                    return true
                }
                // The Boolean result of D with me.b_2.F gates the move. False logs an ERROR to
                // both maintainer and telemetry and returns false.
                var isSourceDir = Dh.b_2.D(srcDir, false, log, me.b_2.F) as Boolean
                if (isSourceDir.not()) {
                    P5.i0_2.w(
                        scope.a,
                        Xd.b_2.ERROR,
                        listOf(
                            Xd.c_2.MAINTAINER,
                            Xd.c_2.TELEMETRY
                        ),
                        ce.c_2(srcDir, 8),
                        null,
                        24
                    )
                    return false
                }
                // The destination gets one of two checks: if m is true for it, D with me.b_2.F
                // must succeed, otherwise w must return true. Each failure logs an ERROR with its
                // own message number (10 or 9) and returns false.
                if (Dh.b_2.m(destDir, log)) {
                    if (!(Dh.b_2.D(destDir, false, log, me.b_2.F) as Boolean)) {
                        P5.i0_2.w(
                            scope.a,
                            Xd.b_2.ERROR,
                            listOf(
                                Xd.c_2.MAINTAINER,
                                Xd.c_2.TELEMETRY
                            ),
                            ce.c_2(destDir, 10),
                            null,
                            24
                        )
                        return false
                    }
                } else {
                    val canWrite = Dh.b_2.w(destDir, log)
                    if (canWrite.not()) {
                        P5.i0_2.w(
                            scope.a,
                            Xd.b_2.ERROR,
                            listOf(
                                Xd.c_2.MAINTAINER,
                                Xd.c_2.TELEMETRY
                            ),
                            ce.c_2(destDir, 9),
                            null,
                            24
                        )
                        return false
                    }
                }
                // A null listing from v is treated as empty, so the loop is skipped and the branch
                // returns true.
                val files = Dh.b_2.v(srcDir, log) ?: emptyArray()
                for (file in files) {
                    // Each target keeps the source file's name under destDir. For example,
                    // src/a.txt becomes dest/a.txt.
                    val targetFile = File(destDir, file.name)
                    val novaFile = Dh.b_2.D(file, false, log, P.T1_2(25, targetFile))
                    // The first file whose D call returns false stops the loop and returns false.
                    // Files handled before it are not put back.
                    if (!(novaFile as Boolean)) {
                        return false
                    }
                }
                return true
            }

            6 -> {
                val task = payload as ne.h_2
                // Applies the task's B.a to its A and returns whatever that yields.
                return task.B.a(task.A)
            }

            7 -> {
                val fn = payload as ValueProvider
                return fn() as z0_2
            }

            8 -> {
                val fn = payload as ValueProviderFn
                return fn() as z0_2
            }

            // The odd kinds 9 to 15 and kind 26 return the payload object itself. The even kinds
            // 10 to 16 and kind 27 run a nested k0_2 and require its result to be a z0_2.
            9 -> return payload as ConsultTermsOfUseFragment
            10 -> {
                val fn = payload as k0_2
                return fn() as z0_2
            }

            11 -> return payload as MessagesNotificationsFragment
            12 -> {
                val fn = payload as k0_2
                return fn() as z0_2
            }

            13 -> return payload as NotificationsSettingsFragment
            14 -> {
                val fn = payload as k0_2
                return fn() as z0_2
            }

            15 -> return payload as SettingsFragment
            16 -> {
                val fn = payload as k0_2
                return fn() as z0_2
            }

            17 -> {
                val fn = payload as ValueLambda
                return fn() as z0_2
            }

            18 -> {
                val navCtrl = payload as s3.u_2
                // Builds a new s3.M_2 from the payload's a_3 and u fields on every call, with
                // nothing cached here.
                return s3.M_2(navCtrl.a_3, navCtrl.u)
            }
            19 -> {
                val fn = payload as G0.p_2
                // Returns the payload's invoke result as is, without the z0_2 cast the supplier
                // kinds apply.
                return fn.invoke()
            }
            // Detects the device form factor
            20 -> {
                val context = payload as Context
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                // TV is checked first, from the UI mode or either of two system features. A device
                // that would also pass the tablet or phone test therefore still reports TV.
                val isTv =
                    (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) || context.packageManager
                        .let {
                            it.hasSystemFeature("android.software.leanback") || it.hasSystemFeature("com.google.android.tv")
                        }
                if (isTv) {
                    return Yd.c_2.TV
                }
                // Because && binds tighter than ||, this reads as (model hint and smallest width
                // at least 600dp) or smallest width at least 800dp. For example, a 700dp device
                // whose model contains "sm-t" is a tablet, while a 700dp device without such a
                // hint is not.
                val isTablet = android.os.Build.MODEL.lowercase(java.util.Locale.US).let {
                    it.contains("tablet") || it.contains("sm-t")
                } && context.resources.configuration.smallestScreenWidthDp >= 600 ||
                    context.resources.configuration.smallestScreenWidthDp >= 800
                if (isTablet) return Yd.c_2.TABLET
                // Reached only for devices that are neither TV nor tablet. The device is mobile if
                // its model contains "phone" or the telephony phone type differs from
                // PHONE_TYPE_NONE, and OTHER otherwise.
                val isMobile =
                    android.os.Build.MODEL.lowercase(java.util.Locale.US).contains("phone") || (context.getSystemService(
                        Context.TELEPHONY_SERVICE
                    ) as? TelephonyManager)?.phoneType != TelephonyManager.PHONE_TYPE_NONE
                return if (isMobile) Yd.c_2.MOBILE else Yd.c_2.OTHER
            }
            21 -> {
                val task = payload as u0.J_2
                val attemptNumber = task.k
                val counter = task.h
                // The counter advances only when the task's k equals its current value, so an
                // attempt carrying an older number leaves it alone. For example, k=3 with j()=3
                // sets it to 4, and a repeat call with the same task then changes nothing.
                if (attemptNumber == counter.j()) {
                    counter.k(counter.j() + 1)
                }
                return kotlin.Unit
            }
            // Builds the fragment's nav controller and restores its saved state
            22 -> {
                val fragment = payload as NavHostFragment
                // The fragment's o() must be non-null, otherwise building the controller throws
                // IllegalStateException.
                val context = fragment.o()
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController: s3.u_2 = s3.L_2(context)

                // Moves the observer r from the previous owner, if any, to this fragment so the
                // controller tracks a single lifecycle. This is skipped when the fragment already
                // owns the controller.
                if (fragment != navController.n) {
                    val previousOwner = navController.n
                    val observer = navController.r
                    previousOwner?.lifecycle?.b(observer)
                    navController.n = fragment
                    fragment.o0.a(observer)
                }

                // s3.v_2 is fetched from the fragment's store under a default key built from its
                // qualified class name. Repeated calls against the same store therefore get one
                // shared instance.
                val store = fragment.k()
                val currentViewModel = navController.o
                val factory = s3.v_2.c
                val extras = j2.a.b
                val provider = i1.c_2(store, factory, extras)
                val modelClass = s3.v_2::class
                val qualifiedName = modelClass.qualifiedName
                requireNotNull(qualifiedName) { "Local and anonymous classes can not be ViewModels" }
                val storedViewModel =
                    provider.D(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName") as s3.v_2
                // The view model may be swapped only while g is empty. A non-empty g makes check
                // throw IllegalStateException.
                if (currentViewModel != storedViewModel) {
                    check(navController.g.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                    val newProvider = i1.c_2(store, factory, extras)
                    val newModelClass = s3.v_2::class
                    val newQualifiedName = newModelClass.qualifiedName
                    requireNotNull(newQualifiedName) { "Local and anonymous classes can not be ViewModels" }
                    navController.o =
                        newProvider.D(newModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$newQualifiedName") as s3.v_2
                }

                val navigatorMap = navController.u
                var envMap = fragment.requireContext()
                var childManager = fragment.n()
                // Two navigators are registered, built from the fragment's requireContext() and n() values; the
                // second also takes the container id.
                navigatorMap.a(u3.d_2(envMap, childManager))

                envMap = fragment.requireContext()
                childManager = fragment.n()
                val containerId = fragment.W
                // A container id of 0 or View.NO_ID falls back to
                // R.id.nav_host_fragment_container; any other id is used as given.
                val id_ = if (containerId == 0 || containerId == View.NO_ID) R.id.nav_host_fragment_container else containerId
                val fragmentNavigator = u3.f_2(envMap, childManager, id_)
                navController.u.a(fragmentNavigator)

                // When saved state exists, it restores the navigator state bundle, back stack,
                // id-to-name mapping, per-id saved back stacks and the deep-link flag. Without it
                // the controller keeps its current values.
                val optState = (fragment.s0.D as Hf.I_2).d("android-support-nav:fragment:navControllerState")
                if (optState != null) {
                    optState.classLoader = context.classLoader
                    navController.d = optState.getBundle("android-support-nav:controller:navigatorState")
                    navController.e = optState.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = navController.m
                    backStackStates.clear()
                    val backstackIds = optState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backstackStats =
                        optState.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Ids and names are paired by index, so the name list must be at least as long
                    // as the id array or the lookup throws.
                    if (backstackIds != null && backstackStats != null) {
                        for ((index, id) in backstackIds.withIndex()) {
                            navController.l_2.put(id, backstackStats[index])
                        }
                    }
                    val stateIds = optState.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (backstackId in stateIds) {
                            // A back-stack id with no parcelable array is skipped, leaving no
                            // entry for it in backStackStates, which was cleared above.
                            val parcelables = optState.getParcelableArray("android-support-nav:controller:backStackStates:$backstackId")
                            if (parcelables != null) {
                                val collection = ArrayDeque<s3.o_2>(parcelables.size)
                                for (parcelable in parcelables) {
                                    collection.addLast(parcelable as s3.o_2)
                                }
                                backStackStates.put(backstackId, collection)
                            }
                        }
                    }
                    navController.f = optState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }

                (fragment.s0.D as Hf.I_2).g("android-support-nav:fragment:navControllerState", H0.s0_2(5, navController))

                // The graph id is taken from saved state when present. Otherwise fragment.z0 keeps
                // its current value.
                val savedInstanceState = (fragment.s0.D as Hf.I_2).d("android-support-nav:fragment:graphId")
                if (savedInstanceState != null) {
                    fragment.z0 = savedInstanceState.getInt("android-support-nav:fragment:graphId")
                }

                (fragment.s0.D as Hf.I_2).g("android-support-nav:fragment:graphId", H0.s0_2(6, fragment))
                val graphId = fragment.z0
                val inflater = navController.B
                // A nonzero z0 wins. Otherwise the graph id and start arguments come from the
                // fragment's F bundle, and if that id is also 0 or F is null, no graph is set.
                if (graphId != 0) {
                    navController.x((inflater.value as s3.M_2).b(graphId), null)
                } else {
                    val args = fragment.F
                    val argsGraphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argsGraphId != 0) {
                        navController.x((inflater.value as s3.M_2).b(argsGraphId), startArgs)
                    }
                }
                return navController
            }
            23 -> {
                val holder = payload as v3.Z_2
                val storeHandle = holder.b.B as A0.z_2
                val dataState = storeHandle.C as v3.D_2
                // Returns the value from gl.t_2.v0 over the data state's b() only when it is a
                // v3.f0_2 whose a_3 is REFRESH; every other case yields null.
                val latest = gl.t_2.v0(dataState.b()) as v3.k0_2?
                return (latest as? v3.f0_2)?.takeIf {
                    it.a_3 == v3.X_2.REFRESH
                }
            }
            24 -> {
                val fn = payload as Il.e0_2
                // Calls i with null and returns Unit so the function still has a result.
                fn.i(null)
                return kotlin.Unit
            }
            25 -> {
                val holder = payload as v3.i_2
                val editState = holder.l
                val userState = kotlin.Unit
                // Passes Unit to the edit state's d and returns that same Unit.
                editState.d(userState)
                return userState
            }
            26 -> return payload as FiltersBottomSheetDialog
            27 -> {
                val fn = payload as k0_2
                return fn() as z0_2
            }
            28 -> {
                val fragment = payload as NewsDetailsDialogFragment
                // Returns the fragment's F bundle, and throws IllegalStateException naming the
                // fragment when it is null.
                return fragment.F ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }

            else -> {
                // Every kind not listed above, including negative values and anything over 28,
                // lands here and must carry a ValueProviderWrapper payload.
                val fn = payload as ValueProviderWrapper
                return fn() as z0_2
            }

        }
    }
}
