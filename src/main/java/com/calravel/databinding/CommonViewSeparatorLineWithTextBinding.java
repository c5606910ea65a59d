/*
 * Binds common__view_separator_line_with_text by inflating it straight into a required parent and
 * then treating that parent as the root; the only looked-up child is a text view.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class CommonViewSeparatorLineWithTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private CommonViewSeparatorLineWithTextBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewSeparatorLineWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here because the two-argument inflate attaches the content to it and
    // bind then searches it; a null parent throws with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.common__view_separator_line_with_text, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonViewSeparatorLineWithTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root stays typed as View because it is the caller's parent, whose class this binding
      // does not know.
      return new CommonViewSeparatorLineWithTextBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
