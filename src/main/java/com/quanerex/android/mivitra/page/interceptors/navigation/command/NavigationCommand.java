/*
 * Declares a command that turns a url and its params into an InterceptionResult; the nested params
 * class is an immutable value that carries one flag, whether the navigation came from a
 * server-side redirect.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command;

import android.net.Uri;

import com.quanerex.android.mivitra.core.interceptors.InterceptionResult;

import org.jetbrains.annotations.Nullable;

public interface NavigationCommand {
   InterceptionResult execute(Uri url, NavigationCommandParams params);
   public  final class NavigationCommandParams {

      public final boolean isServerSideRedirect;

      public final boolean isServerSideRedirect() {
         return this.isServerSideRedirect;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof NavigationCommand.NavigationCommandParams)) {
            return false;
         } else {
            NavigationCommand.NavigationCommandParams params = (NavigationCommand.NavigationCommandParams)other;
            // Equality depends only on the flag, so two params built with true are equal.
            return this.isServerSideRedirect == params.isServerSideRedirect;
         }
      }

      @Override
      public int hashCode() {
         // Hashes the same single flag, which keeps it consistent with equals.
         return Boolean.hashCode(this.isServerSideRedirect);
      }


      @Override
      public String toString() {
         // Example: a true flag prints Params(isServerSideRedirect=true).
         return "Params(isServerSideRedirect=" + this.isServerSideRedirect + ")";
      }

      public NavigationCommandParams(boolean isServerSideRedirect) {

         super();
         this.isServerSideRedirect = isServerSideRedirect;
      }


   }
}
