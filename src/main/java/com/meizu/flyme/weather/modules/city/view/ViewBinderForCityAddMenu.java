/*
 * Binds the add-city row of the city manager list. The add area is enabled only while the row's
 * city count is below 11. An enabled tap asks the presenter to open the add-city screen, and a tap
 * on the disabled area shows the most-city-count toast. The view lifecycle overrides only call
 * through to the base binder.
 */
package com.meizu.flyme.weather.modules.city.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.city.CityManagerContract;
import com.meizu.flyme.weather.modules.city.view.bean.CityAddMenu;
import com.meizu.flyme.weather.widget.CustomGradientLayout;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForCityAddMenu extends ItemViewBinder<CityAddMenu, ViewBinderForCityAddMenu.ViewHolder> {

    /**
     * May be null; the click handler checks it before calling jumpToAddCity.
     */
    private final CityManagerContract.Presenter mCityPresenter;

    public ViewBinderForCityAddMenu(CityManagerContract.Presenter presenter) {
        mCityPresenter = presenter;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.city_list_item_add_menu, root, false);
        // Makes the row itself clickable so its touches are consumed here
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull CityAddMenu menu) {
        final Context ctx = holder.itemView.getContext();
        // Example: a count of 10 enables the row, while 11 or more disables it and leaves only the
        // limit toast.
        boolean isEnabled = menu.getCityCount() < 11;
        // The enabled state is set on the gradient layout, not the button. The layout's own
        // disable-click listener, set below, covers taps in the disabled state.
        holder.addCityBtnLayout.setEnabled(isEnabled);
        holder.addCityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCityPresenter != null) {
                    mCityPresenter.jumpToAddCity();
                }
            }
        });
        // Shows the same limit message the hot-city grid uses when the list is full.
        holder.addCityBtnLayout.setOnDisableClickListener(new CustomGradientLayout.OnDisableClickListener() {
            @Override
            public void onDisableClick() {
                // The context was captured at bind time; a null one skips the toast.
                if (ctx == null) {
                    return;
                }
                Toast.makeText(ctx, R.string.most_city_count_tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls the base implementation only, with no extra behavior of its own.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Caches the button and its gradient wrapper from city_list_item_add_menu, so binding only
     * updates state and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View addCityBtn;
        private final CustomGradientLayout addCityBtnLayout;

        ViewHolder(View itemView) {
            super(itemView);
            addCityBtn = itemView.findViewById(R.id.add_city_btn);
            addCityBtnLayout = itemView.findViewById(R.id.add_city_btn_gradient_layout);
        }
    }

}
