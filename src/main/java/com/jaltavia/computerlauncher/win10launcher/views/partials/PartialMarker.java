/*
 * An empty interface that declares no methods, so implementing it adds only a type.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

public interface PartialMarker
{
}
