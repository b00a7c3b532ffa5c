// Stand-in for the game client's API (not the client): the equipment slots, in the order of an equipment setup's ids.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	HEAD, CAPE, AMULET, WEAPON, BODY, SHIELD, LEGS, GLOVES, BOOTS, RING, AMMO
}
