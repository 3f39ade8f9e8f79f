// Stand-in for the JBuilder OpenTools API (com.borland.primetime.build.StaticBuildListener), written from the plug-in's calls.
package com.borland.primetime.build;

/**
 * A build listener registered once (BuildProcess.addStaticBuildListener): it is told of every build.
 */
public class StaticBuildListener extends BuildListener {
}
