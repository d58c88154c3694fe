/*
 * Binds the menu_edit layout, a FrameLayout root holding a single TextView. inflate creates the
 * tree and bind finds tv_edit inside it, throwing with that id's resource name if it is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MenuEditBinding implements ViewBinding {
   @NonNull
   public final TextView tvEdit;

   public final FrameLayout root;

   public MenuEditBinding(@NonNull FrameLayout root, @NonNull TextView tvEdit) {
     this.root = root;
     this.tvEdit = tvEdit;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static MenuEditBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MenuEditBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so bind receives this layout's own root. A true attachToParent
     // then adds it to parent, which must not be null in that case.
     View root = inflater.inflate(R.layout.menu_edit, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MenuEditBinding bind(@NonNull View rootView) {
     int id;
     // With one lookup, the only way to reach the throw below is tv_edit missing. The cast at the
     // return requires the root to be a FrameLayout.
     missingId: {
       id = R.id.tv_edit;
       TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
       if (tvEdit == null) {
         break missingId;
       }

       return new MenuEditBinding((FrameLayout) rootView, tvEdit);
     }
     // getResourceName turns R.id.tv_edit into its full name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
