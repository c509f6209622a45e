// Bukkit API stand-in.
package org.bukkit.util;

public class Vector
{
	double x;
	double y;
	double z;

	public Vector(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector subtract(Vector v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public Vector normalize()
	{
		return multiply(1 / Math.sqrt(x * x + y * y + z * z));
	}

	public Vector multiply(double m)
	{
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector setY(double y)
	{
		this.y = y;
		return this;
	}

	public String toString()
	{
		return x + "," + y + "," + z;
	}
}
