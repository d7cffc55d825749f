/*
 * Carries a view's saved state plus any number of extra Bundles stored under String keys, and
 * writes both to a Parcel and reads them back. writeToParcel and the private Parcel constructor
 * must agree on the layout: superclass state, entry count, key array, then Bundle array, matched
 * by index.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

  /**
   * Callers fill this before the state is parcelled; each key holds one Bundle, so putting the
   * same key again replaces the earlier Bundle.
   */
  public final SimpleArrayMap<String, Bundle> extraStates;

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    extraStates = new SimpleArrayMap<>();
  }

  /**
   * Reads in the order writeToParcel wrote: for entries a→b1 and c→b2 it reads 2, then [a, c],
   * then [b1, b2], and pairs them by index.
   */
  private ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    final int N = in.readInt();
    final String[] keys = new String[N];
    in.readStringArray(keys);
    final Bundle[] states = new Bundle[N];
    in.readTypedArray(states, Bundle.CREATOR);

    extraStates = new SimpleArrayMap<>(N);
    for (int i = 0; i < N; i++) {
      extraStates.put(keys[i], states[i]);
    }
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + extraStates
        + "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    final int N = extraStates.size();
    dest.writeInt(N);

    final String[] keys = new String[N];
    final Bundle[] states = new Bundle[N];
    for (int i = 0; i < N; i++) {
      keys[i] = extraStates.keyAt(i);
      states[i] = extraStates.valueAt(i);
    }

    dest.writeStringArray(keys);
    dest.writeTypedArray(states, 0);
  }

  /**
   * A ClassLoaderCreator lets the superclass state be rebuilt with the caller's loader; the
   * one-argument form passes null.
   */
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
          return new ExtendableSavedState(in, null /* loader */);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
          return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };
}
