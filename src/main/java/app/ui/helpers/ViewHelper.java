/*
 * Stateless static helpers that turn repeated call sequences into single calls: Kotlin-style null
 * checks followed by a view update, string and StringBuilder concatenation, warning logs,
 * navigation, and lookups of a NavController, Koin dependency, Retrofit service or
 * FirebaseAnalytics instance. Many methods take a String whose only use is as the name in an
 * Intrinsics null-check message. Those checks run before the work, so a null checked argument
 * throws NullPointerException before the method changes any view. Methods that take a
 * StringBuilder append to the caller's builder and return its full text, earlier contents
 * included.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.common.format.DateFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnerix.healthtest.ui.activities.HealthTestActivity;
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment;


import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import retrofit2.Retrofit;

public class ViewHelper {
    /**
     * Null-checks view, using str as the name in the error, and sets its text from the fragment's
     * resources. It then returns the view with id found under the fragment root. requireView
     * throws IllegalStateException when the fragment has no view, and the lookup returns null for
     * an unknown id.
     */
    public static View setTextAndGetView(TextView view, String str, WorkoutDetailsFragment fragment, int stringId, int found) {
        Intrinsics.checkNotNullExpressionValue(view, str);
        view.setText(fragment.getResources().getString(stringId));
        return fragment.requireView().findViewById(found);
    }

    /**
     * Returns the builder rather than a String so callers can keep appending;
     * buildStringWithInt("Set ", 3, "/5") holds "Set 3/5".
     */
    public static StringBuilder buildStringWithInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder buildStringWithTwoInts(String prefix, int start, String mid, int end, String suffix) {
        return new StringBuilder().append(prefix).append(start).append(mid).append(end).append(suffix);
    }

    public static StringBuilder buildStringPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder buildStringTriple(String dd, String s, String mm) {
        return new StringBuilder().append(dd).append(s).append(mm);
    }

    /**
     * birthDate is only null-checked; the format is built from pattern p with the default locale.
     */
    public static SimpleDateFormat createDateFormat(String birthDate, String str, String p) {
        Intrinsics.checkNotNullParameter(birthDate, str);
        return new SimpleDateFormat(p);
    }

    /**
     * Argument order pairs value with k1, v2 with k2, v3 with k3 and v4 with k4; values are boxed
     * to Integer, and a repeated key keeps the later value.
     */
    public static void putFourEntries(int value, HashMap kcalMap, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        kcalMap.put(k1, value);
        kcalMap.put(k2, v2);
        kcalMap.put(k3, v3);
        kcalMap.put(k4, v4);
    }

    /**
     * The message is resolved through mContext but the toast is shown with context; both may be
     * the same object.
     */
    public static void showToast(Context mContext, int msg, Context context, int toastLengthShort) {
        Toast.makeText(context, mContext.getString(msg), toastLengthShort).show();
    }

    /**
     * apply() clears the in-memory values at once and writes to disk in the background, so no
     * result or error comes back.
     */
    public static void clearPreferences(SharedPreferences prefs) {
        prefs.edit().clear().apply();
    }

    /**
     * Same sequence as setTextAndGetView, but changes visibility instead of text.
     */
    public static View setImageVisibilityAndGetView(ImageView view, String str, int visibility, WorkoutDetailsFragment fragment, int found) {
        Intrinsics.checkNotNullExpressionValue(view, str);
        view.setVisibility(visibility);
        return fragment.requireView().findViewById(found);
    }

    public static void setTextFromContext(View exercise, int msg, TextView view) {
        view.setText(exercise.getContext().getString(msg));
    }

    /**
     * The lookup runs before the null check, so an id missing under exercise throws
     * NullPointerException named by str.
     */
    public static void setViewVisibility(View exercise, int found, String str, int visibility) {
        View v = exercise.findViewById(found);
        Intrinsics.checkNotNullExpressionValue(v, str);
        v.setVisibility(visibility);
    }

    public static void setTextFromResource(View v, String str, int stringId, TextView tvErrorMessageDate) {
        Intrinsics.checkNotNullExpressionValue(v, str);
        tvErrorMessageDate.setText(v.getContext().getString(stringId));
    }

    /**
     * Checks the view and then its context, each under its own name, and shows the date that
     * DateFormatter builds from the pattern, context and millis.
     */
    public static void setFormattedText(View v, String str, String str2, DateFormatter dateFormatter, String dd_MMMM_YYYY_HH_mm_24, int millis, TextView tvDetailDate) {
        Intrinsics.checkNotNullExpressionValue(v, str);
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, str2);
        tvDetailDate.setText(dateFormatter.formatDateWithPattern(dd_MMMM_YYYY_HH_mm_24, context, millis));
    }

    /**
     * qr is only null-checked; the animation runs on v, and loadAnimation throws
     * Resources.NotFoundException for an unknown anim id.
     */
    public static void startImageAnimation(ImageView v, String str, ImageView qr, String str2, int anim) {
        Intrinsics.checkNotNullExpressionValue(v, str);
        Intrinsics.checkNotNullParameter(qr, str2);
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), anim));
    }

    /**
     * An empty Bundle is passed, so the destination receives no arguments.
     */
    public static void navigateTo(NavController navController, int actionID, NavOptions options) {
        navController.navigate(actionID, new Bundle(), options);
    }

    /**
     * delayMs is unboxed before the animation check, so a null delay throws NullPointerException
     * first.
     */
    public static void setAnimationDuration(Long delayMs, Animation animation, String str) {
        long duration = delayMs.longValue();
        Intrinsics.checkNotNullExpressionValue(animation, str);
        animation.setDuration(duration);
    }

    /**
     * The tag comes last; logWarningWithInt("missing id ", 7, tag) logs "missing id 7".
     */
    public static void logWarningWithInt(String string, int id, String tag) {
        Log.w(tag, string + id);
    }

    /**
     * Carries one String argument under key; navigating with an action id the current destination
     * cannot resolve throws IllegalArgumentException.
     */
    public static void navigateWithStringArg(String key, String value, NavController navController, int actionID, NavOptions options) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        navController.navigate(actionID, bundle, options);
    }

    public static void logWarningConcat(String string, String id, String tag) {
        Log.w(tag, string + id);
    }

    public static View setVisibilityAndGetView(TextView view, String str, int visibility, WorkoutDetailsFragment fragment, int found) {
        Intrinsics.checkNotNullExpressionValue(view, str);
        view.setVisibility(visibility);
        return fragment.requireView().findViewById(found);
    }

    /**
     * Appends to the caller's builder, so its text stays changed after the log; the order is
     * string, string2, id.
     */
    public static void logBuilderContents(StringBuilder stringBuilder, String string, String string2, String id, String tag) {
        stringBuilder.append(string);
        stringBuilder.append(string2);
        stringBuilder.append(id);
        Log.w(tag, stringBuilder.toString());
    }

    /**
     * The class loader is set before containsKey because that call unparcels the bundle, and
     * custom Parcelable values inside can only be read with a loader that sees their classes.
     */
    public static boolean hasBundleKey(Bundle bundle, String str, Class clazz, String key) {
        Intrinsics.checkNotNullParameter(bundle, str);
        bundle.setClassLoader(clazz.getClassLoader());
        return bundle.containsKey(key);
    }

    /**
     * view and view2 are only null-checked; the NavController is looked up from view3, and
     * Navigation.findNavController throws IllegalStateException when none is attached to it or its
     * parents.
     */
    public static NavController findNavController(View view, String str, View view2, String str2, View view3, String str3) {
        Intrinsics.checkNotNullParameter(view, str);
        Intrinsics.checkNotNull(view2, str2);
        NavController navController = Navigation.findNavController(view3);
        Intrinsics.checkNotNullExpressionValue(navController, str3);
        return navController;
    }

    /**
     * activity and str2 are only null-checked; the instance comes from activity2, and getInstance
     * returns the same shared object on later calls.
     */
    public static FirebaseAnalytics getAnalytics(HealthTestActivity activity, String str, String str2, String str3, HealthTestActivity activity2) {
        Intrinsics.checkNotNullParameter(activity, str);
        Intrinsics.checkNotNullParameter(str2, str3);
        return FirebaseAnalytics.getInstance(activity2);
    }

    /**
     * Computes (v - v1) * ratio + from; with v 10, v1 4, ratio 0.5 and from 2 the result is 3 + 2
     * = 5.
     */
    public static float lerp(float v, float v1, float ratio, float from) {
        return (v - v1) * ratio + from;
    }

    /**
     * One step of a hash: with 1.0f (bits 1065353216), result 0 and i4 31 the product overflows
     * int and wraps to -1333788672; every NaN maps to the same bits.
     */
    public static int hashFloatBits(float lookAheadOffset, int result, int i4) {
        return (Float.floatToIntBits(lookAheadOffset) + result) * i4;
    }

    /**
     * Converts clazz to a Kotlin class because Scope.get takes a KClass; parameters is only
     * null-checked, and resolution uses parametersDefinition instead.
     */
    public static Object resolveDependency(Scope scope, String scopeName, ParametersHolder parameters, String parametersName, Class clazz, Qualifier qualifier, kotlin.jvm.functions.Function0<ParametersHolder> parametersDefinition) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        return scope.get(JvmClassMappingKt.getKotlinClass(clazz), qualifier, parametersDefinition);
    }

    /**
     * retrofit.create returns a proxy implementing the interface clazz and throws
     * IllegalArgumentException if clazz is not an interface.
     */
    public static Object createService(Retrofit retrofit, String str, Class clazz, String serviceName) {
        Intrinsics.checkNotNullParameter(retrofit, str);
        Object service = retrofit.create(clazz);
        Intrinsics.checkNotNullExpressionValue(service, serviceName);
        return service;
    }

    public static String getViewString(View view, String str, int stringId) {
        Intrinsics.checkNotNullExpressionValue(view, str);
        return view.getContext().getString(stringId);
    }

    /**
     * Appends the recycler view's exception label (itself, its adapter, layout manager and context)
     * to the builder and returns the builder's full text.
     */
    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // Each part goes through string concatenation, so a missing adapter or layout manager
        // appears as "null".
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    /**
     * The test name is fetched first and checked twice, under the names str and str2; activity3 is
     * only checked, and a null name throws.
     */
    public static String getActivityText(HealthTestActivity activity, String str, String str2, NavController activity3, String str3) {
        String text = activity.getTestName();
        Intrinsics.checkNotNullParameter(text, str);
        Intrinsics.checkNotNullParameter(text, str2);
        Intrinsics.checkNotNullParameter(activity3, str3);
        return text;
    }

    /**
     * getName gives the binary name, so a nested class appears with a dollar sign, as in
     * "a.b.Outer$Inner".
     */
    public static String appendClassName(Class clazz, StringBuilder stringBuilder, String simpleName) {
        stringBuilder.append(clazz.getName());
        stringBuilder.append(simpleName);
        return stringBuilder.toString();
    }

    /**
     * String concatenation turns a null prefix into "null", as in "null5".
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatLongWithSuffix(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatUri(String prefix, Uri value) {
        return prefix + value;
    }

    /**
     * The inflater uses viewGroup's context, which may differ from parent; with attachToRoot true
     * the method returns parent rather than the inflated view.
     */
    public static View inflateView(ViewGroup viewGroup, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public static String concatFragment(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the given builder and returns all of its text, not only the new part; the next
     * four methods work the same way.
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendFragmentAndString(StringBuilder stringBuilder, Fragment value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendTwoStrings(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    public static String appendThreeStrings(StringBuilder stringBuilder, String first, String second, String third) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        return stringBuilder.toString();
    }

    public static String appendListAndString(StringBuilder stringBuilder, ArrayList list, String suffix) {
        stringBuilder.append(list);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendBooleanAndString(StringBuilder stringBuilder, boolean value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * getPositionDescription reports where the parser stands in the XML input, in a format set by
     * the parser.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Like inflateView, after a null check of v named by show.
     */
    public static View inflateViewChecked(ViewGroup v, String show, int layoutId, ViewGroup container, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(v, show);
        return LayoutInflater.from(v.getContext()).inflate(layoutId, container, attachToRoot);
    }

    /**
     * Arrays.copyOf keeps the first size arguments and pads with null if size is larger.
     * String.format uses the default locale, so "%.2f" with 33.22 gives "33,22" where comma is the
     * decimal separator.
     */
    public static String formatArgs(Object[] result, int size, String pattern, String expressionName) {
        String formatted = String.format(pattern, Arrays.copyOf(result, size));
        Intrinsics.checkNotNullExpressionValue(formatted, expressionName);
        return formatted;
    }

    public static StringBuilder newBuilderWith(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
