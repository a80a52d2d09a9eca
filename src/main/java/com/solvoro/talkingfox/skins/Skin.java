/*
 * Value holder for a skin's id; instances can be created only inside the skins package.
 */
package com.solvoro.talkingfox.skins;

/**
 * One skin of the fox: its images are in the folder SkinsManager.getSkinPath(id).
 */
public class Skin
{
	private final String id;

	Skin(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
