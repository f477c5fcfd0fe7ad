/*
 * Subclasses the AndroidX FileProvider and adds nothing of its own.
 */
package com.draralor.util;

import androidx.core.content.FileProvider;

public final class GenericFileProvider extends FileProvider {}
