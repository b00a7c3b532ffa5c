// Stand-in for the game client's scripting API (not the client): a map of blocked tiles; the stand-in's paths do not read one.
package net.unethicalite.api.movement.pathfinder;

public interface CollisionMap
{
}
