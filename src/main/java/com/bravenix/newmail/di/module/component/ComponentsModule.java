/*
 * Groups bindings; including AttachmentModule brings its attachment bindings in wherever this
 * module is installed.
 */
package com.bravenix.newmail.di.module.component;

@dagger.Module(includes = {AttachmentModule.class})
public class ComponentsModule {
}
