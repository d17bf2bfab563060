package com.selnevo.customer.widget.citychoose;

import com.selnevo.customer.widget.citychoose.util.CityModel;

/**
 * The city chooser and the screen that hosts it.
 */
public interface ICityChooseModule {

    /**
     * Told by the chooser when a city is picked or the choice is cancelled.
     */
    interface IParentDelegate {
        void onChooseCity(CityModel city);

        void onCancel();
    }
}
