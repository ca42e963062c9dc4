/*
 * Subclasses AndroidX FileProvider and keeps all of its inherited behavior unchanged.
 */
package com.taldatia.alldownloader.downloadmanger.app;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
