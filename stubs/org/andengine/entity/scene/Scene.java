// Stand-in for the AndEngine game engine, which no registry serves.
package org.andengine.entity.scene;

public class Scene {
}
