// Stand-in for the game client (not the client): the kind of a settings interface.
package net.runelite.client.config;

public interface Config
{
}
