/*
 * Adds nothing to FileProvider; all behavior comes from the base class.
 */
package com.calveto.tamil;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
