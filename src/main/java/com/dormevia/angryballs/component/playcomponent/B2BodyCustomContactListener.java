/*
 * Turns JBox2D contact callbacks into flags and impulse values stored on each body's
 * B2BodyUserData, which other code reads after each physics step. beginContact and endContact
 * track whether a ball is touching something and whether a box rests on the ground, and endContact
 * also marks boundary-wall contacts. postSolve records how hard a ball or box was hit, and against
 * what. A contact where either body has no user data changes nothing. Apart from
 * isBallTouchingAnything and isBoxTouchingGround, this listener only ever sets flags to true, so
 * clearing them is left to whoever reads them.
 */
package com.dormevia.angryballs.component.playcomponent;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

public class B2BodyCustomContactListener implements ContactListener {

	@Override
	public void beginContact(Contact contact) {
		// The user data must be a B2BodyUserData or null, because any other object makes this cast
		// throw.
		B2BodyUserData ud1 = (B2BodyUserData) contact.m_fixtureA.m_body.getUserData();
		B2BodyUserData ud2 = (B2BodyUserData) contact.m_fixtureB.m_body.getUserData();
		
		// If either body has no user data, the callback returns before any flag changes.
		if (ud1 == null || ud2 == null)
			return;
		
		// Check ball touch something
		if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BALL) {
			// hasBallTouchedAything stays true once set, while isBallTouchingAnything is cleared
			// again in endContact.
			ud1.hasBallTouchedAything = true;
			ud1.isBallTouchingAnything = true;
		} else if (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BALL) {
			// This branch is reached only when ud1 is not a ball, so when two balls meet only ud1
			// is flagged.
			ud2.hasBallTouchedAything = true;
			ud2.isBallTouchingAnything = true;
		}
		
		// Check box touch ground
		else if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND) {
			// The box-ground checks run only when neither body is a ball, because the ball
			// branches above come first in the same chain.
			ud1.isBoxTouchingGround = true;
		} else if (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud1.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND) {
			ud2.isBoxTouchingGround = true;
		}
		
	}

	@Override
	public void endContact(Contact contact) {
		B2BodyUserData ud1 = (B2BodyUserData) contact.m_fixtureA.m_body.getUserData();
		B2BodyUserData ud2 = (B2BodyUserData) contact.m_fixtureB.m_body.getUserData();

		if (ud1 == null || ud2 == null)
			return;
		
		// Check ball touch something
		if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BALL) {
			ud1.isBallTouchingAnything = false;
		} else if (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BALL) {
			ud2.isBallTouchingAnything = false;
		}
		
		// Check touch wall
		if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BALL && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOUNDRY_WALL) {
			// A wall contact is recorded when the contact ends, not when it begins, and the flag
			// is not cleared here.
			ud1.isTouchedBoundryWall = true;
		} else if (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BALL && ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOUNDRY_WALL) {
			ud2.isTouchedBoundryWall = true;
		}
		
		// Check box touch ground
		else if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND) {
			// These box branches are chained onto the ball-wall check, so they run only when no
			// ball-wall pair matched.
			ud1.isBoxTouchingGround = false;
		} else if (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud1.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND) {
			ud2.isBoxTouchingGround = false;
		}
		
		// Check touch wall
		else if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOUNDRY_WALL) {
			// A box leaving a boundary wall also sets isTouchedBoundryWall, but only if no
			// box-ground pair matched above.
			ud1.isTouchedBoundryWall = true;
		} else if (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOUNDRY_WALL) {
			ud2.isTouchedBoundryWall = true;
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse contactImpulse) {
		B2BodyUserData ud1 = (B2BodyUserData) contact.m_fixtureA.m_body.getUserData();
		B2BodyUserData ud2 = (B2BodyUserData) contact.m_fixtureB.m_body.getUserData();
		
		if (ud1 == null || ud2 == null)
			return;
		
		// Takes the largest normal impulse of this contact's points, for example 0.4 and 1.2 give
		// 1.2; it stays 0 if none is positive. The array's other slots may hold another contact's.
		int numberImpulse = contact.getManifold().pointCount;
        float maxImpulse = 0;
		for (int i = 0; i < numberImpulse; i++){
            if (maxImpulse < contactImpulse.normalImpulses[i]) {
                maxImpulse = contactImpulse.normalImpulses[i];
            }
        }
		
		// First matching branch wins, so each call updates one body, or both when two boxes meet.
		// postSolve runs every step while bodies touch, so the intensity holds the latest step's value.
		if(ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BALL && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOX) {
			// Only the box records a ball hit and its impulse; the ball's own data is left
			// unchanged.
			ud2.isBoxHittedByBall = true;
			ud2.boxHittedByBallIntensity = maxImpulse;
		} else if (ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BALL) {
			ud1.isBoxHittedByBall = true;
			ud1.boxHittedByBallIntensity = maxImpulse;
		} else if (ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BALL && (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND || ud2.getBodyType() == B2BodyUserData.BODY_TYPE_PLATFORM || ud2.getBodyType() == B2BodyUserData.BODY_TYPE_TREE)) {
			// Ground, platform and tree all count as hard surfaces. A ball meeting another ball or
			// a boundary wall matches no branch.
			ud1.isBallHittedHardSurface = true;
            ud1.ballHitHardSurfaceIntensity = maxImpulse;
		} else if ((ud1.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND || ud1.getBodyType() == B2BodyUserData.BODY_TYPE_PLATFORM || ud1.getBodyType() == B2BodyUserData.BODY_TYPE_TREE) && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BALL) {
			ud2.isBallHittedHardSurface = true;
            ud2.ballHitHardSurfaceIntensity = maxImpulse;
		} else if (ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOX) {
			// Both boxes get the same value, because the impulse belongs to the one contact they
			// share.
			ud1.isBoxHittedByBox = true;
            ud1.boxHittedByBoxIntensity = maxImpulse;
			ud2.isBoxHittedByBox = true;
            ud2.boxHittedByBoxIntensity = maxImpulse;
		} else if (ud1.getBodyType() == B2BodyUserData.BODY_TYPE_BOX && (ud2.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND || ud2.getBodyType() == B2BodyUserData.BODY_TYPE_PLATFORM || ud2.getBodyType() == B2BodyUserData.BODY_TYPE_TREE)) {
			ud1.isBoxHittedHardSurface = true;
            ud1.boxHitHardSurfaceIntensity = maxImpulse;
		} else if ((ud1.getBodyType() == B2BodyUserData.BODY_TYPE_GROUND || ud1.getBodyType() == B2BodyUserData.BODY_TYPE_PLATFORM || ud1.getBodyType() == B2BodyUserData.BODY_TYPE_TREE) && ud2.getBodyType() == B2BodyUserData.BODY_TYPE_BOX) {
			ud2.isBoxHittedHardSurface = true;
            ud2.boxHitHardSurfaceIntensity = maxImpulse;
		}
		
	}

}
